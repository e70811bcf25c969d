package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 WebView for the pocket bottom sheet: while the page is not at its top it keeps vertical
 * drags to itself, so the sheet only moves when the page is scrolled to the top.
 */
public class NestedScrollWebView2 extends WebView {

    public NestedScrollWebView2(Context context) {
        super(context);
    }

    public NestedScrollWebView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(getWebScrollY() > 0);
        }
        return super.onTouchEvent(event);
    }
}
