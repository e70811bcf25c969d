/*
 * A WebView that measures normally and then clamps its measured height to maxHeight; -1, the
 * default, turns the clamp off.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MaxHeightWebview extends WebView {

    private int maxHeight = -1;

    public MaxHeightWebview(Context context) {
        super(context);
    }

    public MaxHeightWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MaxHeightWebview(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Zero is a valid cap, and only heights above it change: measured 1200 with cap 800
        // becomes 800, while 600 stays 600.
        if (maxHeight > -1) {
            if (getMeasuredHeight() > maxHeight) {
                setMeasuredDimension(getMeasuredWidth(), maxHeight);
            }
        }
    }

    /**
     * No relayout is requested; the new cap applies on the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
