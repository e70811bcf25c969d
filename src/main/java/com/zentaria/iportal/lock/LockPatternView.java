/*
 * Draws a 3x3 grid of dots and turns one touch gesture into an ordered list of distinct cells.
 * ACTION_DOWN clears the old pattern, and each move adds a not-yet-used dot under the finger
 * through hitCell and addCell. ACTION_UP hands a copy of the list to the listener, while
 * ACTION_CANCEL clears it. The pattern list and the drawn grid are kept in step and read by
 * onDraw, which joins the cells with lines, draws a trailing line to the finger while drawing, and
 * colours the path and the used dots by the display mode.
 */
package com.zentaria.iportal.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture grid: the user draws a path through the dots, the listener gets the cells in
 * the order they were touched.
 */
public class LockPatternView extends View {

    /** One dot of the grid (row, column 0..2). */
    public static class Cell {
        private final int row;
        private final int column;

        /**
         * Every Cell is created here once, and of returns the shared instance. Cell does not
         * override equals, so lists of cells compare correctly by identity.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * A row or column outside 0..2 throws ArrayIndexOutOfBoundsException.
         */
        public static synchronized Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",clmn=" + column + ")";
        }
    }

    /** How the drawn path is shown: while drawing / accepted, or refused. */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Cells in touch order; at most 9, because a dot can be added only once per drawing.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
    /**
     * Mirrors pattern by position, and hitCell skips marked dots, so a dot cannot be added twice.
     */
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedbackEnabled = true;
    private boolean inProgress = false;
    /**
     * Last touch point, the free end of the trailing line drawn while inProgress.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // 8 dp converted to pixels; at density 2.0 the stroke is 16 px wide.
        pathPaint.setStrokeWidth(8f * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        this.displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                drawn[i][j] = false;
            }
        }
        // The mode goes back to Correct, so the next drawing starts green even if a caller had set
        // Wrong just before.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private float cellWidth() {
        // Each cell is a third of the padded width; for example, width 900 with no padding gives
        // 300, and centerX(1) is 300 + 150 = 450.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2f;
    }

    /** The cell under the point when it lies within the dot's hit radius, else null. */
    private Cell hitCell(float x, float y) {
        // The hit radius is 35% of the smaller cell side, for example 0.35 * 300 = 105 px. Because
        // this is under half a cell, two dots' hit circles never overlap.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                float dx = x - centerX(j);
                float dy = y - centerY(i);
                // The scan is row-major, and it returns the first unused dot whose circle contains
                // the point.
                if (dx * dx + dy * dy <= radius * radius && !drawn[i][j]) {
                    return Cell.of(i, j);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        drawn[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (listener != null) {
            // The listener gets a copy, so its list does not change with later touches.
            listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view does not consume touches, so they pass on to the views below.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch discards the previous pattern and any Wrong display before anything
                // else.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                // A press between dots still starts a drawing; the first cell then comes from a
                // later move.
                Cell first = hitCell(x, y);
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                if (first != null) {
                    addCell(first);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // At most one cell is added per move event, and no in-between cells are filled in,
                // so a dot the finger crosses between two samples is not added.
                Cell cell = hitCell(x, y);
                if (cell != null) {
                    addCell(cell);
                }
                touchX = x;
                touchY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                inProgress = false;
                // A touch that never hit a dot ends silently without onPatternDetected.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                // A cancelled gesture is cleared and never reported as detected.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Wrong draws red; Correct and Animate both draw green.
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.parseColor("#3CB371");
        pathPaint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()),
                    centerY(b.getRow()), pathPaint);
        }
        if (inProgress && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, pathPaint);
        }
        float radius = Math.min(cellWidth(), cellHeight()) * 0.15f;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Dots not in the pattern stay light grey; used ones take the path colour.
                dotPaint.setColor(drawn[i][j] ? color : Color.LTGRAY);
                canvas.drawCircle(centerX(j), centerY(i), radius, dotPaint);
            }
        }
    }
}
