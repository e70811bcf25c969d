/*
 * Remembers where each touch started and declines to intercept moves that are more horizontal than
 * vertical, so the child keeps the gesture; every other event goes to ScrollView's own
 * interception.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that lets horizontal drags through to the image pager it contains.
 */
public class YScrollView extends ScrollView {

    public YScrollView(Context context) {
        super(context);
    }

    public YScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Start point of the current gesture, written on ACTION_DOWN and read on every move.
     */
    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        switch (ev.getAction()) {
            case android.view.MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case android.view.MotionEvent.ACTION_MOVE:
                // Example: a move 40 px across and 10 px down stays with the child.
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
