/*
 * Forwards every scroll change of a ScrollView to up to two listeners, one kept per kind. The
 * setters replace the listener held before, and null turns that report off. Both listeners are
 * called on each change, in a fixed order.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position: ScrollListener (and OnScrollChangedListener) get
 * the new x/y, OnScrollEndListener gets the view with the new and old positions.
 */
public class MyScrollView03 extends ScrollView {

    private ScrollListener scrollListener;
    private OnScrollEndListener scrollViewListener;

    public MyScrollView03(Context context) {
        super(context);
    }

    public MyScrollView03(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView03(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedListner(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollViewListener(OnScrollEndListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // ScrollListener is called first with only the new position; then OnScrollEndListener gets
        // the view with the new and old positions.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(x, y);
        }
        if (scrollViewListener != null) {
            scrollViewListener.onScrollViewScrolled(this, x, y, oldX, oldY);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int x, int y);
    }

    /**
     * Declares nothing of its own, so any implementation is also a ScrollListener and can be
     * passed to setOnScrollChangedListner.
     */
    public interface OnScrollChangedListener extends ScrollListener {
    }

    public interface OnScrollEndListener {
        void onScrollViewScrolled(MyScrollView03 scrollView, int x, int y, int oldX, int oldY);
    }
}
