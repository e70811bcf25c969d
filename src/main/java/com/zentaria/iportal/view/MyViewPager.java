/*
 * Sizes a pager to one page: views are kept by position in a map, and onMeasure measures the one
 * named by the last setCurrentPosition call. Page changes made by swiping do not update that
 * position, so callers must call setCurrentPosition themselves.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that takes the height of its current page (registered with setObjectForPosition),
 * so it can sit inside a scroll view.
 */
public class MyViewPager extends ViewPager {
    private final Map<Integer, View> objects = new HashMap<>();
    private int currentPosition;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = objects.get(currentPosition);
        if (child != null) {
            // An UNSPECIFIED height lets the page report its full height, for example 480 px,
            // which then becomes an EXACTLY 480 spec; with no view for the position, the parent's
            // spec is used.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        requestLayout();
    }

    public void setObjectForPosition(View view, int position) {
        // A second view for the same position replaces the first; nothing is re-measured until the
        // next layout.
        objects.put(position, view);
    }
}
