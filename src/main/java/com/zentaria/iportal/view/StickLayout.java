/*
 * Scrolling container that measures its children at full height and scrolls them itself, clamping
 * every scroll to the content. Touch handling takes a drag away from a child once it passes the
 * touch slop, turns finger motion into scrollBy, and on release starts an OverScroller fling that
 * computeScroll plays out. Each scroll change re-pins the chosen child by translation and then
 * reports to the listener.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * Vertical layout that scrolls its stacked sections itself. With stick enabled, the child at
 * firstPosition - 1 (the tab bar above the sections) stays pinned at the top once scrolled past.
 * Listeners get the top visible child, its index, the new and old scroll and the maximum scroll.
 */
public class StickLayout extends LinearLayout {
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private float lastY;
    private float downY;
    private boolean dragging;
    private boolean stickEnabled;
    private boolean smoothScrollingEnabled = true;
    /**
     * Added to a child's top in scrollToChild and subtracted from scrollY when finding the first
     * visible child.
     */
    private int offSet;
    private int firstPosition;
    private OnScrollChangeListener listener;

    public StickLayout(Context context) {
        this(context, null);
    }

    public StickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get an unspecified height so that together they can be taller than the layout;
        // that surplus is what scrolls.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Under an unspecified parent the layout takes the whole content height and so has nothing
        // to scroll.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = getMeasuredHeight();
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    private int getContentHeight() {
        int h = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                h += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }
        return h;
    }

    /**
     * Example: children of 300 and 500 px with no padding or margins in a 400 px layout give 400;
     * content shorter than the layout gives 0.
     */
    public int getMaxScroll() {
        return Math.max(0, getContentHeight() - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy and the scroller both end up here, so scrollY stays within 0..getMaxScroll and
        // scrollX stays at 0.
        super.scrollTo(0, Math.max(0, Math.min(y, getMaxScroll())));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateStick();
        if (listener != null) {
            int index = getFirstVisibleIndex();
            View child = index >= 0 ? getChildAt(index) : null;
            // childTop is the top child's offset from the visible top, negative once it is partly
            // scrolled off.
            listener.onScrollChange(this, child, index, t, oldt, child == null ? 0 : child.getTop() - t, getMaxScroll());
        }
    }

    /**
     * Falls back to the last index, which is -1 when there are no children; the listener then gets
     * a null child and a childTop of 0.
     */
    private int getFirstVisibleIndex() {
        int y = getScrollY() - offSet;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getBottom() > y) {
                return i;
            }
        }
        return getChildCount() - 1;
    }

    private void updateStick() {
        int stickIndex = firstPosition - 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (stickEnabled && i == stickIndex) {
                // E.g. a top of 600 and a scrollY of 750 shift the child down 150, holding it at
                // the visible top; until its top is reached the shift is 0. firstPosition 0 pins
                // nothing.
                child.setTranslationY(Math.max(0, getScrollY() - child.getTop()));
                child.bringToFront();
            } else if (child.getTranslationY() != 0) {
                child.setTranslationY(0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // A touch that lands during a fling or smooth scroll is claimed at once and stops
                // it.
                dragging = !scroller.isFinished();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    // lastY restarts where the slop was crossed, so the first scroll step does not
                    // jump by the slop.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up scrolls the content up: a lastY of 500 and a new y of 480
                // scroll by +20.
                scrollBy(0, (int) (lastY - ev.getY()));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int vy = (int) velocityTracker.getYVelocity();
                if (Math.abs(vy) > minFling) {
                    // Negated because an upward swipe has a negative y velocity but must raise
                    // scrollY.
                    scroller.fling(0, getScrollY(), 0, -vy, 0, 0, 0, getMaxScroll());
                    postInvalidateOnAnimation();
                }
                // Dragging is cleared, so the next gesture must cross the slop again before it is
                // intercepted.
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    public View getItemView(int index) {
        return getChildAt(index);
    }

    /** Scrolls so that the child at index sits at the top (below the pinned bar, plus offSet). */
    public void scrollToChild(int index) {
        View child = getChildAt(index);
        if (child == null) {
            return;
        }
        // Example: a top of 800, offSet 0 and a 100 px pinned bar give 700, leaving the child just
        // below the bar.
        int target = child.getTop() + offSet;
        // getChildAt gives null for an index outside the children, such as -1 when firstPosition
        // is 0, so no height is subtracted then.
        View stick = stickEnabled ? getChildAt(firstPosition - 1) : null;
        if (stick != null && stick != child) {
            target -= stick.getHeight();
        }
        if (smoothScrollingEnabled) {
            scroller.forceFinished(true);
            // startScroll takes a distance, so the target is clamped here; the instant branch
            // relies on scrollTo's clamp.
            scroller.startScroll(0, getScrollY(), 0, Math.max(0, Math.min(target, getMaxScroll())) - getScrollY());
            postInvalidateOnAnimation();
        } else {
            scrollTo(0, target);
        }
    }

    public void scrollToItem(int index) {
        scrollToChild(index);
    }

    public void scrollToPosition(int index) {
        scrollToChild(index);
    }

    public void setSmoothScrollingEnabled(boolean enabled) {
        this.smoothScrollingEnabled = enabled;
    }

    public void setStickEnabled(boolean enabled) {
        this.stickEnabled = enabled;
        updateStick();
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public int getPosition() {
        return getFirstVisibleIndex();
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangeListener {
        void onScrollChange(StickLayout stickLayout, View child, int firstVisibleIndex, int scrollY,
                            int oldScrollY, int childTop, int maxScroll);
    }
}
