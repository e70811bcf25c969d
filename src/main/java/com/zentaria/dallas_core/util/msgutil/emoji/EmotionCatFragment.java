/*
 * Builds a single-page keyboard panel: a four-column grid of names taken from
 * EmotionPageProvider.getCatNames, sized from the screen width and placed in the inflated
 * ViewPager. onCreateView finds the pager before initPages runs, because initPages sets the
 * pager's adapter. The grid's adapter and tap listener share the inherited emotionType, and taps
 * go to the inherited input field and send callback.
 */
package com.zentaria.dallas_core.util.msgutil.emoji;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.fragments.BaseEmotionXXTFragment;
import com.zentaria.dallas_core.ui.view.keyboard.adapter.EmotionWithTextAdapter;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionTextItemClickListener;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionPageProvider;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.EmotionViewPagerAdapter;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class EmotionCatFragment extends BaseEmotionXXTFragment {

    ViewPager viewPager;
    EmotionViewPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion_pic_text_layout, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.emotionViewPager);
        // Must follow the viewPager lookup, since initPages calls setAdapter on it.
        initPages();
        return view;
    }

    private void initPages() {
        // Element 0 of the recorded screen sizes is used as the full width in pixels for both the
        // grid and the item size.
        int screenWidth = (int) AppUtil.getScreenSizes().get(0);
        int itemSpacing = DensityUtil.dpToPx(getActivity(), 12.0F);
        // Example: at 1080 px width with 12 dp = 36 px (density 3), itemWidth is (1080 - 36 * 5) / 4 =
        // 225 and gvHeight is 225 * 3 + 36 * 6 = 891.
        int itemWidth = (screenWidth - itemSpacing * 5) / 4;
        // Six spacings cover the grid's top and bottom padding (one each) plus two row gaps of two
        // spacings each, matching the settings in createGridView, so the height fits three rows.
        int gvHeight = itemWidth * 3 + itemSpacing * 6;

        List<View> pageViews = new ArrayList<>();

        SimpleArrayMap<String, Integer> pageValue = EmotionPageProvider.getEmotionMap(emotionType);
        List<String> pageInfo = EmotionPageProvider.getCatNames();
        List<String> pageKeys = new ArrayList<>();
        // Takes as many names from getCatNames as the emotion map has entries, in list order. The
        // name list must be at least that long, or List.get throws IndexOutOfBoundsException. An
        // empty map leaves no keys and no page.
        for (int i = 0; i < pageValue.size(); i++) {
            pageKeys.add(pageInfo.get(i));
        }

        // create page and add it to this viewPager
        if (pageKeys.size() > 0) {
            GridView pageOne = createGridView(pageKeys, screenWidth, itemSpacing, itemWidth, gvHeight);
            pageViews.add(pageOne);
        }

        // At most one grid is added, so the pager shows one page, or none when there are no keys.
        adapter = new EmotionViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int currentPage = 0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }




    /**
     * Four columns with padding and column gaps of one spacing and row gaps of two, at full screen
     * width and the given height. The verticalPadding argument receives itemWidth and passes it to
     * EmotionWithTextAdapter along with the emotion type and false.
     */
    private GridView createGridView(List<String> data, int width, int padding, int verticalPadding, int height) {
        GridView gv = new GridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(4);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding * 2);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        gv.setLayoutParams(layoutParams);
        EmotionWithTextAdapter adapter = new EmotionWithTextAdapter(getActivity(), data, verticalPadding, emotionType, false);
        gv.setAdapter(adapter);
        // The tap listener gets the same emotion type and false flag as the adapter.
        gv.setOnItemClickListener(new EmotionTextItemClickListener(getActivity(), inputEditText, emotionType, false, sendCallback));//点击接口
        return gv;
    }
}
