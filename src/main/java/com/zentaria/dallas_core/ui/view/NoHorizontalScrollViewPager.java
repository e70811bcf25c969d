package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that does not follow swipes: its pages change only through the tabs (setCurrentItem),
 * so the emoji grids inside can be swiped on their own.
 */
public class NoHorizontalScrollViewPager extends ViewPager {

    public NoHorizontalScrollViewPager(Context context) {
        super(context);
    }

    public NoHorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
