/*
 * Passes touch handling to ViewPager unchanged, except that an IllegalArgumentException thrown
 * inside it is caught and the event is reported as not handled.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable image pages: swallows the IllegalArgumentException that multi-touch
 * (pinch) gestures can raise inside ViewPager's touch handling.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports the event as unconsumed, so the failing event is dropped
            // instead of ending the app.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the event with the current page's view.
            return false;
        }
    }
}
