/*
 * Makes a WebView a nested-scrolling child. On DOWN it starts a vertical nested scroll. Each move
 * is offered to the parent first, the page then scrolls by whatever is left, and anything the page
 * could not use goes back to the parent. Any other action ends the nested scroll. The
 * NestedScrollingChild methods all delegate to one NestedScrollingChildHelper, which keeps track
 * of the parent.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * WebView that takes part in nested scrolling: vertical drags are first offered to the nested
 * scrolling parent (a bottom sheet or coordinator), which may consume part of them.
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    private final NestedScrollingChildHelper childHelper;
    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffset = new int[2];
    private int lastY;
    private int nestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The WebView is given a copy so that shifting its location leaves the caller's event
        // unchanged; the copy is recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // nestedOffsetY adds up how far the parent has moved this view during the gesture, and
            // each new gesture starts from zero.
            nestedOffsetY = 0;
        }
        int eventY = (int) ev.getY();
        // Shifting by the collected offset keeps the WebView's coordinates steady while the view
        // itself moves in the window.
        event.offsetLocation(0, nestedOffsetY);
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = eventY;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; for example lastY 500 and eventY 480 give 20,
                // which asks to scroll the content down 20 px.
                int deltaY = lastY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // If the parent took 12 of those 20 px, only 8 are left for the page, and the
                    // event is moved by however far the view shifted in the window.
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, -scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                lastY = eventY - scrollOffset[1];
                int oldY = getScrollY();
                result = super.onTouchEvent(event);
                // The page's own scroll is measured from getScrollY before and after; for example,
                // if it scrolled 5 of the 8 px, the other 3 are passed to the parent as
                // unconsumed.
                int consumedY = getScrollY() - oldY;
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, scrollOffset)) {
                    lastY -= scrollOffset[1];
                    nestedOffsetY += scrollOffset[1];
                }
                break;
            default:
                // UP, CANCEL and the pointer actions all end the nested scroll here before the
                // WebView handles the event.
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;
        }
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    /**
     * Every method from here down forwards to childHelper, so the enabled state and the current
     * parent are held in one place.
     */
    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
