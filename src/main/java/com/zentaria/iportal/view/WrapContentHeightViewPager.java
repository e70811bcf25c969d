/*
 * A ViewPager that sizes itself to its tallest page and whose swiping can be switched off.
 * onMeasure measures each child with no height limit, then measures the pager with an exact height
 * equal to the largest result, and saves that spec for gethight. With scrolling on, a move is
 * intercepted once it travels 3dp horizontally from the touch-down. With scrolling off, the pager
 * neither intercepts nor handles touches itself.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentHeightViewPager extends ViewPager {
    private final float touchSlopDp = 3;
    private int heightMeasureSpec;
    private View currentChild;
    private float downX;
    private int touchSlop;

    private boolean scrollable = true;

    public WrapContentHeightViewPager(Context context) {
        super(context);
        touchSlop = dpToPx(context, touchSlopDp);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = dpToPx(context, touchSlopDp);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3dp at density 2.75 is 8.25 + 0.5 = 8.75, which truncates
        // to 8.
        return (int) (dp * density + 0.5f);
    }

    public int resolveHeight(int measureSpec, View child) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // An EXACTLY spec wins. Otherwise the child's measured height is used, capped by the spec
        // size under AT_MOST, and 0 when there is no child.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = child != null ? child.getMeasuredHeight() : 0;
            if (specMode == MeasureSpec.AT_MOST)
                result = Math.min(result, specSize);
        }
        return result;
    }

    public int gethight() {
        // After any measure the saved spec is EXACTLY with the tallest page's height, so this
        // returns that height. Before the first measure the spec is 0, which is UNSPECIFIED, so
        // the child's height or 0 comes back.
        return resolveHeight(heightMeasureSpec, currentChild);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollable) {
            // The down position is recorded and the event still goes to super, so the pager's drag
            // tracking starts.
            if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getX();
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves bypass super: interception begins once horizontal travel reaches
                // touchSlop, whatever the vertical travel.
                return Math.abs(event.getX() - downX) >= touchSlop;
            } else {
                return super.onInterceptTouchEvent(event);
            }
        } else {
            // This returns false, leaving all events to the children.
            return this.scrollable;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuits, so super never sees the event while scrolling is off.
        return scrollable && super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            // Children are measured with the pager's width spec and an unlimited height; with
            // children of 300 and 450 pixels, the pager gets an exact 450.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > maxHeight) maxHeight = h;
        }

        this.heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        // Looks up a descendant whose id equals the current page index; the result is null when
        // none matches.
        currentChild = findViewById(getCurrentItem());

        super.onMeasure(widthMeasureSpec, this.heightMeasureSpec);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
