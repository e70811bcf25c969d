/*
 * Draws at most seven rows of text around the view's centre. A drag changes only offsetY, which is
 * clamped so neither end of the list can pass the middle band. Releasing turns that offset into a
 * whole number of rows, adds it to selectedIndex, resets offsetY to zero and then calls the
 * listeners, so the wheel snaps at once with no animation. setItems and setInitPosition set the
 * list and the starting row from code.
 */
package com.zentaria.iportal.view.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: a column of text items scrolled by dragging; on release it snaps so one item sits
 * in the middle band and reports that index to the OnItemSelectedListener.
 */
public class LoopView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private OnItemScrollListener scrollListener;
    /**
     * Pixels the rows have been dragged from rest; a positive value moves them down, which brings
     * lower indexes towards the middle.
     */
    private float offsetY;
    private float lastY;
    private int selectedIndex;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        centerPaint.setTextSize(18 * density);
        centerPaint.setColor(Color.parseColor("#333333"));
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(16 * density);
        outerPaint.setColor(Color.parseColor("#AFAFAF"));
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E0E0E0"));
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        // Keeps the old index when it still fits. An empty list gives max(0, min(i, -1)) = 0, so
        // selectedIndex never goes negative.
        selectedIndex = Math.max(0, Math.min(selectedIndex, this.items.size() - 1));
        invalidate();
    }

    public void setInitPosition(int position) {
        selectedIndex = Math.max(0, Math.min(position, items.size() - 1));
        offsetY = 0;
        invalidate();
    }

    public int getSelectedItem() {
        return selectedIndex;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnItemScrollListener(OnItemScrollListener listener) {
        this.scrollListener = listener;
    }

    private float itemHeight() {
        // Before layout the height is 0, so a row falls back to twice the centre text size: 36 px
        // text at density 2 gives 72 px.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : centerPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven such rows (504 px at density 2), limited by the height spec; the width is
        // taken from the spec as it is.
        int height = resolveSize((int) (centerPaint.getTextSize() * 2 * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag; returning true on DOWN
                // is what makes MOVE and UP arrive here.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - lastY;
                lastY = event.getY();
                // Rows the drag has moved so far. With h = 40, selectedIndex = 2 and five items
                // the allowed range is -2..2. offsetY = -100 gives round(2.5) = 3, so offsetY is
                // pulled back to -80, which leaves item 4 in the middle. Because of the rounding,
                // a drag can pass an end by just under half a row before it is clamped.
                int shift = Math.round(-offsetY / h);
                int min = -selectedIndex;
                int max = items.size() - 1 - selectedIndex;
                if (shift < min) {
                    offsetY = -min * h;
                } else if (shift > max) {
                    offsetY = -max * h;
                }
                if (scrollListener != null) {
                    scrollListener.onItemScrolling(this, (int) offsetY, selectedIndex, (int) event.getY());
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Uses the same rounding as during the drag: offsetY = -50 with h = 40 moves one
                // row. CANCEL is handled like UP, so an interrupted drag also settles and reports.
                int moved = Math.round(-offsetY / h);
                selectedIndex = Math.max(0, Math.min(items.size() - 1, selectedIndex + moved));
                offsetY = 0;
                invalidate();
                if (scrollListener != null) {
                    scrollListener.onItemScrollStateChanged(this, 0, selectedIndex, (int) event.getY(), 0);
                }
                if (listener != null && !items.isEmpty()) {
                    listener.onItemSelected(selectedIndex);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        for (int i = 0; i < items.size(); i++) {
            // Row i sits (i - selectedIndex) rows from the centre, plus the drag; rows more than
            // one row outside the view are skipped.
            float y = centerY + (i - selectedIndex) * h + offsetY;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            // Whichever row lies inside the middle band gets the centre paint, so the highlight
            // follows the finger and not only the release.
            Paint paint = Math.abs(y - centerY) < h / 2 ? centerPaint : outerPaint;
            // ascent is negative, so subtracting half of descent + ascent centres the glyphs
            // vertically on y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(i), getWidth() / 2f, baseline, paint);
        }
    }
}
