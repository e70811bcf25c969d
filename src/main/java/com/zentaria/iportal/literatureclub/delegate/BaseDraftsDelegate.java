/*
 * Abstract base fragment for a top tab strip. A subclass returns an ordered map of tab titles to
 * BaseDelegate pages, onCreate copies it into parallel title and page lists, and initViews
 * inflates one strip item per title, loads all pages and selects the default. Selecting a tab
 * greys the old item's text and underline, colours the new one, then shows the new page and hides
 * the old. There is no centre slot, so the tab index equals the strip child index, and the header
 * title stays fixed instead of following the tab.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

public abstract class BaseDraftsDelegate extends BaseDelegate implements View.OnClickListener {
    @BindView(R.id.ly_top_bar)
    LinearLayout lyTopBar;
    @BindView(butterknife.R.id.title)
    TextView title;

    /**
     * Parallel lists in map order, so index i in both refers to the same tab.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<BaseDelegate> fragments = new ArrayList<>();
    private final LinkedHashMap<String, BaseDelegate> fragmentMap = new LinkedHashMap<>();

    private int currentIndex = 0;
    private int defaultIndex = 0;
    private int selectedColor = skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.watermelon);

    @ColorInt
    public abstract int getTintColor();

    public abstract int getDefaultIndex();

    /**
     * String keys serve as titles, so two equal titles collapse into one map entry and one page is
     * lost. Map order becomes tab order.
     */
    public abstract LinkedHashMap<String, BaseDelegate> createFragments(DelegateMapBuilder itemBuilder);

    /**
     * Strip items must have the title TextView as child 0 and the underline view as child 1. The
     * old tab is restyled and hidden through currentIndex before currentIndex moves.
     */
    private void selectTab(int position, View tabView) {
        resetTabStyle();

        RelativeLayout rlItem = (RelativeLayout) tabView;

        TextView textView = (TextView) rlItem.getChildAt(0);
        View line = rlItem.getChildAt(1);
        textView.setTextColor(selectedColor);
        line.setBackgroundColor(selectedColor);

        getSupportDelegate().showHideFragment(fragments.get(position), fragments.get(currentIndex));

        currentIndex = position;
    }

    private void resetTabStyle() {
        RelativeLayout relativeLayout = (RelativeLayout) lyTopBar.getChildAt(currentIndex);
        TextView textView = (TextView) relativeLayout.getChildAt(0);
        View line = relativeLayout.getChildAt(1);
        textView.setTextColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.literature_text_gray));
        line.setBackgroundColor(skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.literature_line_gray));
    }

    @Override
    public Object getLayout() {
        return R.layout.literature_club_drafts_delegate;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View view) {

        title.setText("投稿进度");

        int availableCount = fragmentMap.size();

        // initialize tab items
        for (int i = 0; i < availableCount; i++) {

            // Calling inflate with a root returns lyTopBar, so the new item is fetched as child i.
            LayoutInflater.from(getContext()).inflate(R.layout.literature_club_drafts_progress_item, lyTopBar);
            RelativeLayout rlItem = (RelativeLayout) lyTopBar.getChildAt(i);


            rlItem.setTag(i);
            rlItem.setOnClickListener(this);

            TextView titleView = (TextView) rlItem.findViewById(com.zentaria.dallas_mo.R.id.tv_title);
            View line = rlItem.findViewById(com.king.zxing.R.id.line);
            ImageView img_point = (ImageView) rlItem.findViewById(R.id.img_point);

            titleView.setText(titles.get(i));
        }

        ISupportFragment[] fragmentArray = new ISupportFragment[availableCount];
        fragmentArray = fragments.toArray(fragmentArray);

        getSupportDelegate().loadMultipleRootFragment(R.id.top_bar_delegate_container, defaultIndex, fragmentArray);

        // currentIndex is still 0 here, so the first reset restyles tab 0 even when another tab is
        // the default, which does no harm because tab 0 has not been coloured yet.
        selectTab(defaultIndex, lyTopBar.getChildAt(defaultIndex));
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        selectTab(position, v);
    }

    @OnClick(R.id.btn_back)
    void onBtnBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        defaultIndex = getDefaultIndex();
        // A return of 0 keeps the default colour from the skin resources; the lists below must be
        // filled before initViews reads them.
        if (getTintColor() != 0)
            selectedColor = getTintColor();

        LinkedHashMap<String, BaseDelegate> items = createFragments(DelegateMapBuilder.create());
        fragmentMap.putAll(items);

        for (Map.Entry<String, BaseDelegate> entry : fragmentMap.entrySet()) {
            String key = entry.getKey();
            BaseDelegate value = entry.getValue();

            titles.add(key);
            fragments.add(value);
        }
    }
}
