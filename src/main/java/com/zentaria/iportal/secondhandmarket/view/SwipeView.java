package com.zentaria.iportal.secondhandmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.zentaria.iportalandroid.R;

/**
 * A list row that slides left to show the delete button at the end of its content (the view with
 * id tv_left). SwipeListView passes it the touch events of the row under the finger; a slide of
 * more than half the button opens it, anything less closes it. The SwipeListener hears
 * STATE_RIGHT (2) when the row opens and STATE_NONE when it closes.
 */
public class SwipeView extends LinearLayout {

    private static final int DEFAULT_HOLDER_WIDTH_DP = 120;
    private static final int SCROLL_DURATION = 200;

    private final Scroller scroller;
    private View contentView;
    private SwipeListener onSlideListener;
    private int lastX;
    private int lastY;
    private boolean open;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        scroller = new Scroller(context);
    }

    /** Puts the row's layout into this view. */
    public void setContentItemView(View view) {
        removeAllViews();
        contentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getContentItemView() {
        return contentView;
    }

    public void setOnSlideListener(SwipeListener listener) {
        this.onSlideListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /** Slides the row back shut. */
    public void close() {
        smoothScrollTo(0);
        if (open) {
            open = false;
            if (onSlideListener != null) {
                onSlideListener.onSwipe(this, SwipeListener.STATE_NONE);
            }
        }
    }

    /** Width the row slides by: that of the delete button, or 120dp when there is none. */
    private int holderWidth() {
        View holder = findViewById(R.id.tv_left);
        if (holder != null && holder.getWidth() > 0) {
            return holder.getWidth();
        }
        return (int) (DEFAULT_HOLDER_WIDTH_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Follows one touch event of the gesture on this row. */
    public void handleTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Only mostly horizontal moves slide the row.
                if (Math.abs(deltaX) >= Math.abs(deltaY) * 2) {
                    int newScrollX = scrollX - deltaX;
                    if (newScrollX < 0) {
                        newScrollX = 0;
                    } else if (newScrollX > holderWidth()) {
                        newScrollX = holderWidth();
                    }
                    scrollTo(newScrollX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollX > holderWidth() / 2) {
                    smoothScrollTo(holderWidth());
                    open = true;
                    if (onSlideListener != null) {
                        onSlideListener.onSwipe(this, SwipeListener.STATE_RIGHT);
                    }
                } else {
                    close();
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        scroller.startScroll(scrollX, 0, destX - scrollX, 0, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}
