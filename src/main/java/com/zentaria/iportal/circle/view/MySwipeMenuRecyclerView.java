/*
 * A SwipeMenuRecyclerView whose height is measured as large as its content needs; the width spec
 * is passed through unchanged.
 */
package com.zentaria.iportal.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MySwipeMenuRecyclerView extends SwipeMenuRecyclerView {
    public MySwipeMenuRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, the largest size that fits beside the two mode bits
        // of a measure spec; despite its name the value replaces the height spec, so with AT_MOST
        // the list can grow to lay out every row.
        int width = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, width);
    }

    public MySwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
