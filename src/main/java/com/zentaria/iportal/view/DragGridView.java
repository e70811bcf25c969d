/*
 * Lays out adapter cells in a grid, lets a long press lift one cell and drag it, and hands the
 * reordering to a DragGridController. setAdapter asks the ViewRecycler for each position's view.
 * onMeasure derives the cell size and column count from the children's natural sizes and passes
 * them to the controller. onLayout places each cell at its column and at the row offset the
 * controller reports. Touches pass through onInterceptTouchEvent to the GestureDetector, whose
 * long press runs startDrag; from then on onTouchEvent moves the lifted view by translation and
 * feeds the finger position to the controller until the finger lifts.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.iportal.adapter.ListAdapterBase;
import com.zentaria.iportal.tools.DragGridController;
import com.zentaria.iportal.tools.ViewRecycler;

/**
 * A grid of equal cells whose rows come from a ListAdapterBase (views through the ViewRecycler):
 * a long press picks a cell up and moving it reorders the cells (DragGridController does the
 * geometry). The columns are as many cells as fit the width. With setEndDrag(true) only the first
 * setEndDragNum(n) cells can be dragged.
 */
public class DragGridView extends ViewGroup {

    /**
     * Holds the position-to-holder mapping; every hit test and layout pass looks cells up through
     * it by position.
     */
    public ViewRecycler viewRecycler = new ViewRecycler();
    private ListAdapterBase adapter;
    private DragGridController controller;
    private GestureDetector gestureDetector;

    private boolean endDrag = false;
    private int endDragNum = 0;

    /**
     * Set by startDrag and cleared on up or cancel; while true, intercept claims the touch stream
     * and moves are applied to dragView.
     */
    private boolean dragging = false;
    private View dragView;
    /**
     * Last finger position, so each move adds only its own delta to the view's translation.
     */
    private float lastX, lastY;

    /**
     * Given to the controller; any message it posts triggers a fresh measure and layout, which
     * moves the cells to their current slots.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            requestLayout();
        }
    };

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        controller = new DragGridController(handler);
        // Only the long press is used; the detector must see every event, which is why both
        // intercept and onTouchEvent feed it.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                startDrag(e.getX(), e.getY());
            }
        });
    }

    public void setAdapter(ListAdapterBase adapter) {
        this.adapter = adapter;
        viewRecycler.setAdapter(adapter);
        // Old children are dropped before the recycler hands out views for the new adapter; with a
        // null adapter the grid stays empty.
        removeAllViews();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                viewRecycler.obtainView(i, this);
            }
        }
        requestLayout();
    }

    public ListAdapterBase getAdapter() {
        return adapter;
    }

    public void setEndDrag(boolean endDrag) {
        this.endDrag = endDrag;
    }

    public void setEndDragNum(int endDragNum) {
        this.endDragNum = endDragNum;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = 0;
        int cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The natural size (as the screens measure it too): how many cells fit the width.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        int count = adapter == null ? 0 : adapter.getCount();
        // Example: width 1080 and a widest cell of 250 give 4 columns, and each cell is then
        // stretched to 1080 / 4 = 270. With no children or zero widths there is one column.
        int columns = cellWidth > 0 ? Math.max(1, width / cellWidth) : 1;
        controller.setGridSize(columns, count);
        int cell = width / columns;
        for (int i = 0; i < getChildCount(); i++) {
            // Second pass: every child gets exactly the shared cell width and the tallest child's
            // height, so all rows line up.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        controller.setItemSize(cell, cellHeight);
        // Unless the parent fixes the height, it is the controller's row count times the cell
        // height, which is why setGridSize runs before this.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : controller.rowCount * cellHeight;
        controller.setContainerSize(width, height);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Nothing is placed before a measure pass has set a column count.
        if (adapter == null || controller.columnCount == 0) {
            return;
        }
        int cellWidth = (r - l) / controller.columnCount;
        for (int i = 0; i < adapter.getCount(); i++) {
            ListAdapterBase.BaseViewHolder2 holder = viewRecycler.getHolder(i, this);
            View v = holder.view;
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int height = v.getMeasuredHeight();
            lp.left = (i % controller.columnCount) * cellWidth;
            // The column comes from the position, but the vertical place comes from the
            // controller, which can shift rows while a cell is dragged.
            lp.top = (int) controller.getRowOffset(i);
            lp.right = lp.left + cellWidth;
            lp.bottom = lp.top + height;
            // The lifted view keeps its finger offset; every other cell loses any leftover
            // translation.
            if (v != dragView) {
                v.setTranslationX(0);
                v.setTranslationY(0);
            }
            v.layout(lp.left, lp.top, lp.right, lp.bottom);
        }
    }

    private void startDrag(float x, float y) {
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            ListAdapterBase.BaseViewHolder2 holder = viewRecycler.getHolder(i, null);
            if (holder == null) {
                continue;
            }
            LayoutParams lp = (LayoutParams) holder.view.getLayoutParams();
            // Strict bounds: a press exactly on a cell edge hits nothing and starts no drag.
            if (x > lp.left && x < lp.right && y > lp.top && y < lp.bottom) {
                // With end-drag on, a press on a cell at or past endDragNum is ignored; for
                // example endDragNum 3 lets only cells 0, 1 and 2 be picked up.
                if (endDrag && i >= endDragNum) {
                    return;
                }
                controller.startDrag(viewRecycler, x, y);
                dragging = true;
                dragView = holder.view;
                // Drawn above its neighbours while it is moved over them.
                dragView.bringToFront();
                lastX = x;
                lastY = y;
                // Keeps a scrolling parent from taking the gesture away during the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // False until a long press starts a drag, so children get ordinary taps; afterwards the
        // remaining events come to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        if (!dragging) {
            // Still returns true so the event stream keeps arriving and the long press can be
            // detected.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                dragView.setTranslationX(dragView.getTranslationX() + x - lastX);
                dragView.setTranslationY(dragView.getTranslationY() + y - lastY);
                lastX = x;
                lastY = y;
                // A move over a cell at or past endDragNum does not reorder; positionAt returns -1
                // over gaps, which passes this check.
                if (!endDrag || positionAt(x, y) < endDragNum) {
                    controller.updateDragPosition(viewRecycler, x, y, false, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Drops the translation and relays out so the lifted view settles into whatever
                // slot the controller now gives it.
                controller.cancelScroll();
                dragView.setTranslationX(0);
                dragView.setTranslationY(0);
                dragView = null;
                requestLayout();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Same strict hit test as startDrag; returns -1 when the point lies on no cell.
     */
    private int positionAt(float x, float y) {
        for (int i = 0; i < adapter.getCount(); i++) {
            ListAdapterBase.BaseViewHolder2 holder = viewRecycler.getHolder(i, null);
            if (holder == null) {
                continue;
            }
            LayoutParams lp = (LayoutParams) holder.view.getLayoutParams();
            if (x > lp.left && x < lp.right && y > lp.top && y < lp.bottom) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** A cell's place in the grid (left/top/right/bottom in the grid's coordinates). */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }
    }
}
