/*
 * Builds the classic emotion panel: a seven-column grid of icon names from EmotionIconRegistry,
 * padded with one row of blank cells and shown in a ViewPager. Above it sits a second grid of
 * recently used entries read from AppPrefs, hidden together with both labels when nothing is
 * stored. onCreateView finds every view and wires the delete and send buttons before initEmotions
 * runs, because initEmotions changes the pager, the recent grid and the labels. Grid taps and both
 * buttons act on the inherited input field, and send also passes its text to the inherited send
 * callback.
 */
package com.zentaria.dallas_core.util.msgutil.emoji;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.viewpager.widget.ViewPager;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.fragments.BaseEmotionFragment;
import com.zentaria.dallas_core.ui.view.MyGridView;
import com.zentaria.dallas_core.ui.view.ViewPagerForScrollView;
import com.zentaria.dallas_core.ui.view.keyboard.adapter.EmotionTypeAdapter;
import com.zentaria.dallas_core.ui.view.keyboard.adapter.PlainEmotionTypeAdapter;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionItemClickListener;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionIconRegistry;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.EmotionViewPagerAdapter;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.DensityUtil;
import com.zentaria.dallas_core.util.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class EmotionFragment extends BaseEmotionFragment implements View.OnClickListener {

    ViewPagerForScrollView viewPager;
    EmotionViewPagerAdapter adapter;
    MyGridView emotionGrid;
    TextView textOne;
    TextView textTwo;
    RelativeLayout deleteLayout;
    RelativeLayout sendLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion_layout_mo, container, false);
        viewPager = (ViewPagerForScrollView) view.findViewById(R.id.emotionViewPager);
        emotionGrid = (MyGridView) view.findViewById(R.id.mgv_emotion);
        textOne = (TextView) view.findViewById(R.id.tv_one);
        textTwo = (TextView) view.findViewById(R.id.tv_two);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.rl_delete);
        sendLayout = (RelativeLayout) view.findViewById(R.id.rl_send);
        sendLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        initEmotions();
        return view;
    }

    private void initEmotions() {
        int screenWidth = (int) AppUtil.getScreenSizes().get(0);
        int itemSpacing = DensityUtil.dpToPx(getActivity(), 12.0F);
        // Eight spacings are reserved across seven columns. At 1080 px and 36 px spacing this
        // gives (1080 - 288) / 7 = 113 after integer division, and gvHeight is 339 + 216 = 555.
        int itemWidth = (screenWidth - itemSpacing * 8) / 7;
        int gvHeight = itemWidth * 3 + itemSpacing * 6;

        List<View> pageViews = new ArrayList<>();

        // The icon map is used only for its size. Names come from getClassicNames, which must hold
        // at least that many entries or List.get throws.
        SimpleArrayMap<String, Integer> pageValue = EmotionIconRegistry.getIconMap(emotionType);
        List<String> pageKey = EmotionIconRegistry.getClassicNames();
        List<String> pageInfo = new ArrayList<>();
        for (int i = 0; i < pageValue.size(); i++) {
            pageInfo.add(pageKey.get(i));
        }
        // blank placeholder cells at the end of the grid
        for (int i = 0; i < 7; i++) {
            // Seven entries fill exactly one extra row at seven columns, and they make the list
            // non-empty whatever the map size, so the page grid is always created.
            pageInfo.add("kongbai");
        }

        // create page and add it to this viewPager
        if (pageInfo.size() > 0) {
            MyGridView pageOne = createGridView( pageInfo, screenWidth, itemSpacing, itemWidth, gvHeight);
            pageViews.add(pageOne);
        }


        // Only an exact empty string hides the labels and the recent grid. Any other stored value
        // shows them and is parsed as comma-separated entries.
        String emotionUse = AppPrefs.getEmotionUse(getActivity());
        if ("".equals(emotionUse)) {
            textOne.setVisibility(View.GONE);
            textTwo.setVisibility(View.GONE);
            emotionGrid.setVisibility(View.GONE);
        } else {
            textOne.setVisibility(View.VISIBLE);
            textTwo.setVisibility(View.VISIBLE);
            emotionGrid.setVisibility(View.VISIBLE);
            emotionUse.substring(0, emotionUse.length() - 1);
            // String.split drops trailing empty strings, so a stored "x,y," yields the two entries
            // x and y. Empty entries in the middle, as in "x,,y", are kept.
            String[] arr = emotionUse.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {
                list.add(arr[i]);
            }
            // The recent grid is given the same width and height as the page grid, even when it
            // holds fewer entries.
            fillGridView( emotionGrid, list, screenWidth, itemSpacing, itemWidth, gvHeight);
        }

        // The pager holds exactly one page, the grid built above.
        adapter = new EmotionViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        // The listener only records the selected position in its own field; the other two
        // callbacks are empty.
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
     * Creates a new seven-column grid with no padding and no row gap; columns are one spacing
     * apart. The verticalPadding argument carries itemWidth into EmotionTypeAdapter, and the tap
     * listener gets the same emotion type and true flag as the adapter.
     */
    private MyGridView createGridView(List<String> data, int width, int padding, int verticalPadding, int height) {
        MyGridView gv = new MyGridView(getActivity());
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(0, 0, 0, 0);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(0);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        gv.setLayoutParams(layoutParams);
        EmotionTypeAdapter adapter = new EmotionTypeAdapter(getActivity(), data, verticalPadding, emotionType, true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new EmotionItemClickListener(getActivity(), inputEditText, emotionType, true, sendCallback));//点击接口
        return gv;
    }

    /**
     * Reconfigures the grid inflated from the layout instead of creating one, with the same
     * columns and spacing as createGridView. It uses PlainEmotionTypeAdapter and LinearLayout
     * layout params, then returns the grid it was given.
     */
    private MyGridView fillGridView(MyGridView gv, List<String> data, int width, int padding, int verticalPadding, int height) {
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(0, 0, 0, 0);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        gv.setLayoutParams(layoutParams);
        PlainEmotionTypeAdapter adapter = new PlainEmotionTypeAdapter(getActivity(), data, verticalPadding, emotionType, true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new EmotionItemClickListener(getActivity(), inputEditText, emotionType, true, sendCallback));//点击接口
        return gv;
    }

    @Override
    public void onClick(View v) {
        if (R.id.rl_delete == v.getId()) {
            inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else if (R.id.rl_send == v.getId()) {
            sendCallback.send(inputEditText.getText().toString());
            inputEditText.setText("");
        }
    }
}
