/*
 * A PopupWindow whose single-anchor drop-down, from API 24 (N) on, first sets its height to the
 * space between the anchor's visible bottom edge and the display height. Every constructor passes
 * straight to PopupWindow, and the other showAsDropDown overloads keep the standard sizing.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class NougatFixPopwindow extends PopupWindow {
    public NougatFixPopwindow() {
        super();
    }

    public NougatFixPopwindow(Context context) {
        super(context);
    }

    public NougatFixPopwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NougatFixPopwindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NougatFixPopwindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NougatFixPopwindow(View contentView) {
        super(contentView);
    }

    public NougatFixPopwindow(int width, int height) {
        super(width, height);
    }

    public NougatFixPopwindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public NougatFixPopwindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Height must be set before showing, e.g. a display 1920 px tall and an anchor bottom
            // at 400 give a popup 1520 px tall.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom);
            super.showAsDropDown(anchor);
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
