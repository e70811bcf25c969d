/*
 * Stops a ScrollView from taking over drags that move more sideways than vertically, leaving them
 * to its children. Vertical drags are intercepted and scrolled as usual.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that hands horizontal drags to its children (pagers inside the form page).
 */
public class NestScrollView extends ScrollView {

    public NestScrollView(Context context) {
        super(context);
    }

    public NestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        switch (ev.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                // The DOWN point is saved for later moves, and the event still goes to super so
                // the ScrollView can begin tracking the gesture.
                downX = ev.getX();
                downY = ev.getY();
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                // There is no slop check: dx 30 and dy 10 returns false here, and a tie such as dx
                // 10 and dy 10 is left to super.
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
