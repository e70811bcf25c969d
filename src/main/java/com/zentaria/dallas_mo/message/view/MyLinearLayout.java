/*
 * A LinearLayout that can keep touches away from its children. While childClickable is false it
 * intercepts every event, so the events go to its own onTouchEvent instead; the default of true
 * lets touches pass through.
 */
package com.zentaria.dallas_mo.message.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 控制子View是否可点击的LinearLayout。
 */
public class MyLinearLayout extends LinearLayout {

    private boolean childClickable = true;

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 当消息事件被拦截后，就不再派发给子View，而是调用自身的的onTouchEvent方法
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !childClickable; // 可点击(false)，不需要拦截；不可点击(true)，拦截。
    }

    /**
     * The new value is used at the next touch event the layout checks.
     */
    public void setChildClickable(boolean clickable) {
        childClickable = clickable;
    }
}
