package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that lays out all its rows for use inside a scroll view; touches are neither given to its rows nor used by the list, so they go to the parent.
 */
public class MyListViewClickfalse extends ListView {

    public MyListViewClickfalse(Context context) {
        super(context);
    }

    public MyListViewClickfalse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListViewClickfalse(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return false;
    }
}
