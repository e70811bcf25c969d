/*
 * Builds a single-page keyboard panel: a four-column grid of names from
 * EmotionPageProvider.getTextNames, sized from the screen width and set as the pager's only page.
 * onCreateView finds the pager before initPages, which attaches the adapter to it.
 * EmotionXxtTailAdapter renders the cells, and EmotionTextItemClickListener sends taps to the
 * inherited input field and send callback.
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
import com.zentaria.dallas_core.ui.view.keyboard.adapter.EmotionXxtTailAdapter;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionPageProvider;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionTextItemClickListener;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.EmotionViewPagerAdapter;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class EmotionTextFragment extends BaseEmotionXXTFragment {
    ViewPager viewPager;
    EmotionViewPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion_pic_text_layout, container, false);
        // Assigned before initPages because initPages calls setAdapter on this pager.
        viewPager = (ViewPager) view.findViewById(R.id.emotionViewPager);
        initPages();
        return view;
    }

    private void initPages() {
        int screenWidth = (int) AppUtil.getScreenSizes().get(0);
        // Element 0 of the recorded screen sizes serves as the width, and the spacing is 12 dp
        // converted to pixels.
        int itemSpacing = DensityUtil.dpToPx(getActivity(), 12.0F);
        // Example: 1080 px width and 36 px spacing give (1080 - 36 * 5) / 4 = 225, and gvHeight is 675
        // + 216 = 891.
        int itemWidth = (screenWidth - itemSpacing * 5) / 4;
        // The six spacings match createGridView: one of padding at the top and bottom and two for
        // each of the two row gaps.
        int gvHeight = itemWidth * 3 + itemSpacing * 6;

        List<View> pageViews = new ArrayList<>();

        SimpleArrayMap<String, Integer> pageValue = EmotionPageProvider.getEmotionMap(emotionType);
        List<String> pageInfo = EmotionPageProvider.getTextNames();
        List<String> pageKey = new ArrayList<>();
        // Takes one name per emotion map entry from getTextNames, in order. The name list must be
        // at least as long as the map, and an empty map produces no page.
        for (int i = 0; i < pageValue.size(); i++) {
            pageKey.add(pageInfo.get(i));
        }

        // create page and add it to this viewPager
        if (pageKey.size() > 0) {
            GridView pageOne = createGridView(pageKey, screenWidth, itemSpacing, itemWidth, gvHeight);
            pageViews.add(pageOne);
        }

        // Exactly one grid page, or none when there are no keys.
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
     * The grid has four columns, padding and column gaps of one spacing, and row gaps of two. The
     * verticalPadding parameter carries itemWidth into EmotionXxtTailAdapter, alongside the
     * emotion type and false.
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
        EmotionXxtTailAdapter adapter = new EmotionXxtTailAdapter(getActivity(), data, verticalPadding, emotionType, false);
        gv.setAdapter(adapter);
        // Taps use the same emotion type and false flag as the adapter.
        gv.setOnItemClickListener(new EmotionTextItemClickListener(getActivity(), inputEditText, emotionType, false, sendCallback));//点击接口
        return gv;
    }
}
