/*
 * A WebView that acts as a nested-scrolling child and sorts single-finger drags into vertical or
 * horizontal for a listener. Every NestedScrollingChild method forwards to one
 * NestedScrollingChildHelper, which init creates and all three constructors call. onTouchEvent
 * records the down point, labels each move against it, and always passes the event on to WebView's
 * own handling afterwards.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class IWebView extends WebView implements NestedScrollingChild {
    private NestedScrollingChildHelper nestedScrollHelper;

    /**
     * Position of the last ACTION_DOWN, reset to 0 on ACTION_UP; move classification measures
     * distances from here.
     */
    float downX = 0.0f;
    float downY = 0.0f;

    public IWebView(Context context) {
        super(context);

        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        // setNestedScrollingEnabled on the next line forwards to this helper, so the helper must
        // be created first or that call hits a null field.
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public HitTestResult getHitTestResult() {
        return super.getHitTestResult();
    }

    /**
     * Total scrollable content width from View's protected computeHorizontalScrollRange, exposed
     * for callers outside the view.
     */
    public int getHorizontalScrollWidth() {
        return computeHorizontalScrollRange();
    }

    public int getVerticalScrollHeight() {
        return computeVerticalScrollRange();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This path returns before the switch, so downX and downY are not updated while two or
        // more pointers are down.
        if(event.getPointerCount() >= 2) {  //多指操作，视为水平移动
            if(null != touchListener) {
                touchListener.onHorizontalMove();
            }

            return super.onTouchEvent(event);
        }

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();

                // Vertical when x has not moved at all or the y distance exceeds three times the x
                // distance. From a down point of (100,100), a move to (110,140) gives 40 > 30,
                // which is vertical; a move to (120,140) gives 40 < 60, which is horizontal. A
                // callback fires on every ACTION_MOVE, not once per gesture.
                if(currentX == downX || Math.abs(currentY - downY) > Math.abs(currentX - downX) * 3.0f) {   //视为垂直滑动
                    if(null != touchListener) {
                        touchListener.onVerticalMove();
                    }
                } else {
                    if(null != touchListener) {
                        touchListener.onHorizontalMove();
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL is not handled, so after a cancel the old down point stays until
                // the next ACTION_DOWN overwrites it.
                downX = 0.0f;
                downY = 0.0f;

                break;
        }

        return super.onTouchEvent(event);
    }

    public void setITouch(TouchListener touchListener) {    //设置触摸监听
        this.touchListener = touchListener;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

    /**
     * Null until setITouch is called; every callback site checks it for null first.
     */
    private TouchListener touchListener;

    public IWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public IWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    /**
     * Called repeatedly during a drag, once for each classified move event.
     */
    public interface TouchListener {
        void onHorizontalMove();
        void onVerticalMove();
    }
}
