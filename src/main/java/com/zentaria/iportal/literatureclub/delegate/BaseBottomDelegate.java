/*
 * Abstract base fragment that builds a bottom tab bar from an ordered map of TextRange labels to
 * BaseDelegate pages supplied by a subclass. onCreate copies the map into parallel lists indexed
 * by tab position. initViews inflates one bar item per tab, inserts a centre button as bar child 2
 * once a third tab exists, loads every page and selects the default. A tab click swaps the page,
 * moves the selected icon and colour, copies the label into the header title and shows the
 * floating image for tabs 0 and 1. The centre button opens AtyLiteratureClubEdit instead.
 */
package com.zentaria.iportal.literatureclub.delegate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentaria.iportal.app.BaseDelegate;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubEdit;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubFollowList;
import com.zentaria.iportal.literatureclub.aty.AtyLiteratureClubSearch;
import com.zentaria.iportal.literatureclub.bean.TextRange;
import com.zentaria.iportalandroid.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

public abstract class BaseBottomDelegate extends BaseDelegate implements View.OnClickListener {
    @BindView(com.zentaria.dallas_mo.R.id.bottom_bar)
    LinearLayoutCompat bottomBar;
    @BindView(com.zentaria.dallas_mo.R.id.img_suspend)
    ImageView imgSuspend;
    @BindView(butterknife.R.id.title)
    TextView title;

    /**
     * Parallel lists filled in onCreate in map insertion order, so index i in both names the same
     * tab; every other method reads them by tab index.
     */
    private final ArrayList<TextRange> tabItems = new ArrayList<>();
    private final ArrayList<Object> tabFragments = new ArrayList<>();
    private final LinkedHashMap<TextRange, Object> tabFragmentMap = new LinkedHashMap<>();
    /**
     * Holds the tab index of the page being shown, not a bar child index; the code converts it
     * with the centre-button shift wherever it needs the bar child.
     */
    private int currentIndex = 0;
    private int defaultIndex = 0;
    /**
     * Colour for the selected tab's text; onCreate replaces it with getTintColor() unless that
     * returns 0.
     */
    private int selectedColor = skin.support.content.res.SkinCompatResources.getInstance().getColor(R.color.send_blessings_theme_green);

    @ColorInt
    public abstract int getTintColor();

    public abstract int getDefaultIndex();

    /**
     * Keys give the label (text), the unselected icon resource (start) and the selected icon
     * resource (end). Values must be BaseDelegate instances, or the cast in onCreate throws
     * ClassCastException. Map order becomes tab order.
     */
    public abstract LinkedHashMap<TextRange, Object> createTabs(ItemMapBuilder itemBuilder);

    /**
     * Takes a tab index plus the bar child already resolved for it. The old tab is restyled and
     * hidden through currentIndex before currentIndex moves to position, so this order must be
     * kept.
     */
    private void selectTab(int position, View tabView) {
        resetTabStyle();

        // Relies on the bottom item layout having the icon as child 0 and an AppCompatTextView as
        // child 1; any other order makes these casts fail.
        RelativeLayout rlItem = (RelativeLayout) tabView;

        ImageView icon = (ImageView) rlItem.getChildAt(0);
        AppCompatTextView text = (AppCompatTextView) rlItem.getChildAt(1);

        icon.setImageResource(tabItems.get(position).getEnd());
        text.setTextColor(selectedColor);

        getSupportDelegate().showHideFragment((BaseDelegate) tabFragments.get(position), (BaseDelegate) tabFragments.get(currentIndex));

        currentIndex = position;

        title.setText(tabItems.get(position).getText());

        updateSuspendImage();
    }

    /**
     * Reverts the tab at currentIndex to its start icon and gray text, so it must run while
     * currentIndex still names the old tab.
     */
    private void resetTabStyle() {
        // the centre button occupies child 2, so later tabs are shifted by one
        RelativeLayout relativeLayout = (RelativeLayout) bottomBar.getChildAt(currentIndex > 1 ? currentIndex + 1 : currentIndex);
        ImageView denomIcon = (ImageView) relativeLayout.getChildAt(0);
        TextView textView = (TextView) relativeLayout.getChildAt(1);
        denomIcon.setImageResource(tabItems.get(currentIndex).getStart());
        textView.setTextColor(Color.GRAY);
    }

    /**
     * Tabs 0 and 1 each get their own floating image, and any other tab hides it. onImgClick
     * branches on the same indices, so the two must change together.
     */
    private void updateSuspendImage() {
        imgSuspend.setVisibility(View.VISIBLE);
        if (currentIndex == 0) {
            imgSuspend.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_search));
        } else if (currentIndex == 1) {
            imgSuspend.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_add_friend));
        } else {
            imgSuspend.setVisibility(View.GONE);
        }
    }

    @Override
    public Object getLayout() {
        return R.layout.literature_club_delegate_bottom;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState, @Nullable View view) {

        // Example with four tabs: the loop builds the bar children tab0, tab1, centre, tab2, tab3,
        // so tab 2 sits at child 3 and tab 3 at child 4.
        int availableCount = tabFragmentMap.size();

        // initialize tab items
        for (int i = 0; i < availableCount; i++) {
            // The centre button is inflated just before tab 2, which places it at child 2. With
            // fewer than three tabs it is never added, and no index shift ever applies.
            if (i == 2) {
                LayoutInflater.from(getContext()).inflate(R.layout.bottom_item_icon_text_layout, bottomBar);
                RelativeLayout rlItem = (RelativeLayout) bottomBar.getChildAt(i);

                rlItem.setTag(-1);
                rlItem.setOnClickListener(this);

                ImageView icon = (ImageView) rlItem.findViewById(R.id.icon_bottom_item);
                TextView text = (TextView) rlItem.findViewById(R.id.tv_bottom_item);

                TextRange tabItem = tabItems.get(i);
                icon.setImageDrawable(skin.support.content.res.SkinCompatResources.getInstance().getDrawable(R.drawable.literature_club_produce_pressed));
                text.setVisibility(View.GONE);
            }
            // Calling inflate with a root attaches the new item to bottomBar and returns bottomBar
            // itself, which is why the item is fetched with getChildAt.
            LayoutInflater.from(getContext()).inflate(R.layout.bottom_item_icon_text_layout, bottomBar);
            RelativeLayout rlItem = (RelativeLayout) bottomBar.getChildAt(i > 1 ? i + 1 : i);

            // The tag is the tab index that onClick passes to selectTab. From tab 2 on, it is one
            // less than the child index.
            rlItem.setTag(i);
            rlItem.setOnClickListener(this);

            ImageView icon = (ImageView) rlItem.findViewById(R.id.icon_bottom_item);
            TextView text = (TextView) rlItem.findViewById(R.id.tv_bottom_item);

            TextRange tabItem = tabItems.get(i);
            icon.setImageResource(tabItem.getStart());

            if (tabItem.getText().toString().isEmpty())
                text.setVisibility(View.GONE);
            else
                text.setText(tabItem.getText());
        }

        ISupportFragment[] fragmentArrays = new ISupportFragment[availableCount];
        fragmentArrays = tabFragments.toArray(fragmentArrays);

        getSupportDelegate().loadMultipleRootFragment(com.zentaria.dallas_mo.R.id.bottom_bar_delegate_container, defaultIndex, fragmentArrays);

        // currentIndex is still 0 here, so the reset restyles tab 0, whose fragment is already
        // hidden unless it is the default.
        selectTab(defaultIndex, bottomBar.getChildAt(defaultIndex > 1 ? defaultIndex + 1 : defaultIndex));
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (position == -1) {
            // centre button opens the editor
            startActivity(new Intent(getContext(), AtyLiteratureClubEdit.class));
        } else
            selectTab(position, v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews reads defaultIndex, selectedColor and both lists, so all of them must be set
        // here first.
        defaultIndex = getDefaultIndex();
        if (getTintColor() != 0)
            selectedColor = getTintColor();

        LinkedHashMap<TextRange, Object> items = createTabs(ItemMapBuilder.create());
        tabFragmentMap.putAll(items);

        // TextRange does not override equals, so two tab keys merge into one only when they are
        // the same instance.
        for (Map.Entry<TextRange, Object> entry : tabFragmentMap.entrySet()) {
            TextRange key = entry.getKey();
            BaseDelegate value = (BaseDelegate) entry.getValue();

            tabItems.add(key);
            tabFragments.add(value);
        }
    }

    @OnClick(R.id.btn_back)
    void onClickBack() {
        getActivity().onBackPressed();
    }

    @OnClick(com.zentaria.dallas_mo.R.id.img_suspend)
    void onImgClick() {
        if(currentIndex == 0){
            //当前为搜索页
            startActivity(new Intent(getContext(), AtyLiteratureClubSearch.class));
        }else if(currentIndex == 1){
            //当前为添加好友
            startActivity(new Intent(getContext(), AtyLiteratureClubFollowList.class));
        }
    }
}
