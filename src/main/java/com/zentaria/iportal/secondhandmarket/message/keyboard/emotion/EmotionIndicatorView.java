/*
 * Draws a row of page dots for the emotion panel. setIndicatorCount rebuilds the dots with the
 * first one highlighted and records each view by index. setSelectedIndicator later moves the
 * highlight between two of those indices. Every constructor creates the index map and reads the
 * dot size and gap from dimension resources before any dots are made.
 */
package com.zentaria.iportal.secondhandmarket.message.keyboard.emotion;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.zentaria.dallas_mo.R;

import java.util.HashMap;
import java.util.Map;

public class EmotionIndicatorView extends LinearLayout {

    /**
     * Dot views keyed by their position, so setSelectedIndicator can find them without scanning
     * child views.
     */
    private Map<Integer, View> indicators;
    private int indicatorSize;//指示器大小(宽/高)
    private int indicatorMargin;//指示器间的间隔
    public EmotionIndicatorView(Context context) {
        super(context);
        indicators = new HashMap<>();
        initDimens();
    }

    private void initDimens(){
        indicatorSize = getResources().getDimensionPixelSize(R.dimen.dp5);
        indicatorMargin = getResources().getDimensionPixelSize(R.dimen.dp10);
    }

    public void setIndicatorCount(int indicatorCount){
        // Old dots are removed from the layout first, so calling again with a new count replaces
        // the row rather than appending to it.
        removeAllViews();
        for (int i = 0; i < indicatorCount; i++){
            LinearLayout.LayoutParams params = new LayoutParams(indicatorSize,indicatorSize);
            // Only dots after the first get the gap, so three dots take three widths plus two
            // margins.
            if (i != 0){
                params.leftMargin = indicatorMargin;
            }
            View view = new View(getContext());
            view.setLayoutParams(params);
            if (i == 0){
                view.setBackgroundResource(R.drawable.keyboard_emotion_indicator_select_bg);
            } else {
                view.setBackgroundResource(R.drawable.keyboard_emotion_indicator_nomal_bg);
            }
            indicators.put(i, view);
            addView(view);
        }
    }

    public void setSelectedIndicator(int last, int current){
        // Indices must come from the last setIndicatorCount call; an index with no stored view
        // makes the lookup return null.
        if (last == current) return;
        View lastView = indicators.get(last);
        View currentView = indicators.get(current);
        lastView.setBackgroundResource(R.drawable.keyboard_emotion_indicator_nomal_bg);
        currentView.setBackgroundResource(R.drawable.keyboard_emotion_indicator_select_bg);
    }


    public EmotionIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicators = new HashMap<>();
        initDimens();
    }

    public EmotionIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicators = new HashMap<>();
        initDimens();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EmotionIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        indicators = new HashMap<>();
        initDimens();
    }
}
