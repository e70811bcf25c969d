package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that takes the height of its current page, for use inside a scroll view. Pages
 * register their root view with setObjectForPosition; setCurrentPosition picks the page whose
 * height is used. Swiping can be switched off with setScrollble(false).
 */
public class MyViewPagerScrollview extends ViewPager {
    private final Map<Integer, View> objects = new HashMap<>();
    private int currentPosition;
    private int height;
    private boolean scrollble = true;

    public MyViewPagerScrollview(Context context) {
        super(context);
    }

    public MyViewPagerScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = objects.get(currentPosition);
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Shows page position and re-measures to its height. */
    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        requestLayout();
    }

    /** Same as setCurrentPosition. */
    public void setSelection(int position) {
        setCurrentPosition(position);
    }

    public void scrollToPosition(int position) {
        setCurrentPosition(position);
        setCurrentItem(position, false);
    }

    public void setObjectForPosition(View view, Integer position) {
        objects.put(position, view);
    }

    /** The height last measured for the current page. */
    public int gethight() {
        return height;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollble && super.onTouchEvent(ev);
    }
}
