/*
 * Draws a row of equally sized dots, one per page, and marks one as selected by swapping
 * background drawables. setIndicatorCount rebuilds the row with the first dot selected and records
 * each dot in an index-to-view map, which switchIndicator later uses to move the highlight.
 */
package com.zentaria.dallas_core.ui.view.keyboard.emotion;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.zentaria.dallas_core.R;

import java.util.HashMap;
import java.util.Map;

public class EmotionIndicatorView extends LinearLayout {

  private int indicatorSize;
  private int indicatorSpacing;

  /**
   * A later setIndicatorCount with a smaller count overwrites only the lower indexes. Higher
   * entries stay in the map, though their views are no longer in the layout.
   */
  private Map<Integer, View> indicators = new HashMap<>();

  public EmotionIndicatorView(Context context) {
    super(context);
    initDimens();
  }

  /**
   * Converts the two dimension resources to pixels once. Every constructor calls it, so the sizes
   * are set before any dots are built.
   */
  private void initDimens() {
    indicatorSize = getResources().getDimensionPixelSize(R.dimen.dp5);
    indicatorSpacing = getResources().getDimensionPixelSize(R.dimen.dp10);
  }

  public void setIndicatorCount(int count) {
    removeAllViews();
    for (int i = 0; i < count; i++) {
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
      // Only dots after the first get a left margin, so a count of 3 yields dot, gap, dot, gap,
      // dot with no leading gap.
      if (i != 0) {
        lp.leftMargin = indicatorSpacing;
      }
      View view = new View(getContext());
      view.setLayoutParams(lp);
      if (i == 0) {
        view.setBackgroundResource(R.drawable.keyboard_emotion_indicator_select_bg);
      } else {
        view.setBackgroundResource(R.drawable.keyboard_emotion_indicator_nomal_bg);
      }
      indicators.put(i, view);
      addView(view);
    }
  }

  /**
   * Both indexes must be ones the last setIndicatorCount created. An unknown index makes get
   * return null, and the background call then throws NullPointerException.
   */
  public void switchIndicator(int previous,int current){
    if (previous == current) {
      return;
    }
    View previousView = indicators.get(previous);
    View currentView = indicators.get(current);
    previousView.setBackgroundResource(R.drawable.keyboard_emotion_indicator_nomal_bg);
    currentView.setBackgroundResource(R.drawable.keyboard_emotion_indicator_select_bg);
  }

  public EmotionIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDimens();
  }

  public EmotionIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initDimens();
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public EmotionIndicatorView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initDimens();
  }
}
