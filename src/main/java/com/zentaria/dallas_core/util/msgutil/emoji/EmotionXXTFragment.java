/*
 * Builds the classic panel for the XXT fragment family. A seven-column grid of classic names,
 * padded with two rows of blank cells, becomes the only page of a ViewPager. A second grid shows
 * recently used entries from AppPrefs and is hidden with both labels when nothing is stored.
 * onCreateView looks up all views and wires the delete and send buttons before initEmotions runs,
 * since initEmotions changes them. Cells use EmotionXxtTailAdapter on the page and
 * EmotionXxtAdapter on the recent grid; taps, delete and send all act on the inherited input field
 * and send callback.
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
import com.zentaria.dallas_core.fragments.BaseEmotionXXTFragment;
import com.zentaria.dallas_core.ui.view.MyGridView;
import com.zentaria.dallas_core.ui.view.ViewPagerForScrollView;
import com.zentaria.dallas_core.ui.view.keyboard.adapter.EmotionXxtAdapter;
import com.zentaria.dallas_core.ui.view.keyboard.adapter.EmotionXxtTailAdapter;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionIconRegistry;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionTextItemClickListener;
import com.zentaria.dallas_core.ui.view.keyboard.emotion.EmotionPageProvider;
import com.zentaria.dallas_core.ui.view.msgrecyclerview.EmotionViewPagerAdapter;
import com.lib.base.util.AppUtil;
import com.zentaria.dallas_core.util.DensityUtil;
import com.zentaria.dallas_core.util.prefs.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class EmotionXXTFragment extends BaseEmotionXXTFragment implements View.OnClickListener {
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
        View view = inflater.inflate(R.layout.fragment_emotion_xxt_layout, container, false);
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
        // Records the screen size for the current activity before the width is read from
        // getScreenSizes.
        AppUtil.recordScreenSize(getActivity());
        int screenWidth = (int) AppUtil.getScreenSizes().get(0);
        int itemSpacing = DensityUtil.dpToPx(getActivity(), 12.0F);
        // Eight spacings are reserved for seven columns. With 1080 px and 36 px spacing, itemWidth
        // is 792 / 7 = 113 after integer division, and gvHeight is 339 + 216 = 555.
        int itemWidth = (screenWidth - itemSpacing * 8) / 7;
        int gvHeight = itemWidth * 3 + itemSpacing * 6;

        List<View> pageViews = new ArrayList<>();

        // The count comes from EmotionPageProvider's map, but the names come from
        // EmotionIconRegistry.getClassicNames, which must be at least that long.
        SimpleArrayMap<String, Integer> pageValue = EmotionPageProvider.getEmotionMap(emotionType);
        List<String> pageKey = EmotionIconRegistry.getClassicNames();
        List<String> pageInfo = new ArrayList<>();
        for (int i = 0; i < pageValue.size(); i++) {
            pageInfo.add(pageKey.get(i));
        }
        // blank placeholder cells at the end of the grid
        for (int i = 0; i < 14; i++) {
            // Fourteen entries fill exactly two rows at seven columns and make the list non-empty,
            // so the page grid is always built.
            pageInfo.add("kongbai");
        }

        // create page and add it to this viewPager
        if (pageInfo.size() > 0) {
            MyGridView pageOne = createGridView(pageInfo, screenWidth, itemSpacing, itemWidth, gvHeight);
            pageViews.add(pageOne);
        }


        // Only an exact empty string hides the recent section. Any other value is shown and split
        // on commas.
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
            // String.split removes trailing empty strings, so a stored "x,y," becomes [x, y],
            // while "x,,y" keeps an empty middle entry.
            String[] arr = emotionUse.split(",");
            List<String> list = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {
                list.add(arr[i]);
            }
            // The recent grid is sized like the page grid: full width and gvHeight.
            fillGridView(emotionGrid,list, screenWidth, itemSpacing, itemWidth, gvHeight);
        }

        adapter = new EmotionViewPagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        // Only the selected position is recorded, in the listener's own field.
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
     * Creates a seven-column grid with no padding or row gap and one spacing between columns.
     * itemWidth travels as verticalPadding into EmotionXxtTailAdapter together with the emotion
     * type and true, and the listener gets the same flag.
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
        EmotionXxtTailAdapter adapter = new EmotionXxtTailAdapter(getActivity(), data, verticalPadding, emotionType, true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new EmotionTextItemClickListener(getActivity(), inputEditText, emotionType, true, sendCallback));//点击接口
        return gv;
    }

    /**
     * Reuses the grid from the layout rather than creating one, copying createGridView's column
     * and spacing settings. It sets LinearLayout params and EmotionXxtAdapter, then returns the
     * same grid.
     */
    private MyGridView fillGridView(MyGridView gv, List<String> data, int width, int padding, int verticalPadding, int height) {
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(0, 0, 0, 0);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        gv.setLayoutParams(layoutParams);
        EmotionXxtAdapter adapter = new EmotionXxtAdapter(getActivity(), data, verticalPadding, emotionType, true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new EmotionTextItemClickListener(getActivity(), inputEditText, emotionType, true, sendCallback));//点击接口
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
