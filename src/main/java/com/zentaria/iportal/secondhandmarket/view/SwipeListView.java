/*
 * Forwards each touch on the list to the row under the finger as well as to normal ListView
 * handling. On ACTION_DOWN it maps the touch point to a visible child, casts that child to
 * SwipeView and stores it in the shared static currentSwipeView. It also records whether the
 * gesture moved more than 4 px on either axis, a flag callers read with isMoved and can override
 * with setWeatherMove. Every row the list shows must be a SwipeView, or the cast on touch down
 * throws.
 */
package com.zentaria.iportal.secondhandmarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 自定义listview，将触摸事件转发给按下位置的 SwipeView
 */
public class SwipeListView extends ListView {

    private static final java.lang.String TAG = "SwipeListView";
    /**
     * Static, so one value is shared by every SwipeListView. It is set on each ACTION_DOWN that
     * lands on a row and cleared when the touch hits no row or the list is detached.
     */
    public static SwipeView currentSwipeView;

    private boolean moved = false;
    int downX = 0;
    int downY = 0;
    private int swipeIndex;

    public boolean isMoved() {
        return moved;
    }

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes a child index counted from the first visible row, not an adapter position. A child
     * that is not a SwipeView is logged and left alone.
     */
    public void closeItem(int position) {
        View view = getChildAt(position);
        if (view != null) {
            try {
                SwipeView swipeView = (SwipeView) view;
                swipeView.close();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int moveX = 0;
        int moveY = 0;
        int action = ev.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:
                moved = false;

                downX = (int) ev.getX();
                downY = (int) ev.getY();
                Log.d(TAG,
                        "position=++++++++++position+++++++++++++++++++++++"
                                + downX + "-----"
                                + downY);
                // Returns -1 when the point hits no row, such as a divider or empty space below
                // the items.
                int position = pointToPosition(downX, downY);
                Log.e(TAG, "postion=" + position);
                if (position != -1) {
                    int firstPos = getFirstVisiblePosition();
                    // Converts the adapter position to a child index. For example, position 12
                    // with first visible position 10 selects child 2.
                    currentSwipeView = (SwipeView) getChildAt(position
                            - firstPos);
                    Log.d(TAG,
                            "position=" + position + ",firstPos ="
                                    + firstPos);
                } else {
                    currentSwipeView = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) ev.getX();
                moveY = (int) ev.getY();
                // Turns the offsets into absolute distances. For example, a down at x 100 and a
                // move to x 95 give -5, which is flipped to 5 and exceeds the threshold.
                int deltaX = downX - moveX;
                int deltaY = downY - moveY;
                if (deltaX<0) {
                    deltaX=moveX-downX;
                }
                if (deltaY<0) {
                    deltaY=moveY-downY;
                }
                // 滑动距离
                if (deltaX > 4) {
                    moved = true;
                } else if (deltaY > 4) {
                    moved = true;
                }
                Log.d(TAG, "position=+++++++++++++++++++++++++++++++++"
                        + moveX + "-----" + moveY);
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        // Runs for every action, including the ACTION_DOWN that just chose the row, so the
        // SwipeView sees the whole gesture.
        if (currentSwipeView != null) {
            currentSwipeView.handleTouchEvent(ev);
        }
        // The ListView still gets each event, so scrolling and item clicks keep working alongside
        // the swipe.
        return super.onTouchEvent(ev);
    }

    /**
     * Lets callers set or reset the moved flag outside a gesture. The next ACTION_DOWN clears it
     * again.
     */
    public void setWeatherMove(boolean b) {
        moved = b;

    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the static reference stops a detached list's row from receiving later touches
        // from another list.
        currentSwipeView = null;
        super.onDetachedFromWindow();
    }

}
