package com.zentaria.iportal.iddfacelibrary.quickrepair;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Vertical text wheel of the date, time and address dialogs: it shows ITEM_NUMBER rows with the
 * selected one in the middle between two lines. Dragging scrolls the rows; on release the wheel
 * snaps to the nearest row and reports it through endSelect. While dragging, selecting reports the
 * row under the middle.
 */
public class WheelView2 extends View {

    /** Rows shown at once; odd, so one row sits in the middle. */
    private static final int ITEM_NUMBER = 5;
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final ArrayList<String> itemList = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int selected;
    private float scrollOffset;
    private float lastY;
    private float itemHeight;
    private OnSelectListener onSelectListener;

    public WheelView2(Context context) {
        this(context, null);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
    }

    /** Replaces the rows and selects the first one. */
    public void setData(ArrayList<String> data) {
        itemList.clear();
        if (data != null) {
            itemList.addAll(data);
        }
        selected = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /** Replaces the rows, keeping the selected index when it is still in range. */
    public void refreshData(ArrayList<String> data) {
        int keep = selected;
        itemList.clear();
        if (data != null) {
            itemList.addAll(data);
        }
        selected = itemList.isEmpty() ? 0 : Math.min(keep, itemList.size() - 1);
        scrollOffset = 0;
        invalidate();
    }

    /** Selects the row at index (ignored when out of range) and reports it through endSelect. */
    public void setDefault(int index) {
        if (index < 0 || index >= itemList.size()) {
            return;
        }
        selected = index;
        scrollOffset = 0;
        invalidate();
        if (onSelectListener != null) {
            onSelectListener.endSelect(selected, itemList.get(selected));
        }
    }

    public int getSelected() {
        return selected;
    }

    /** Text of the selected row, "" when there are no rows. */
    public String getSelectedText() {
        if (selected < 0 || selected >= itemList.size()) {
            return "";
        }
        return itemList.get(selected);
    }

    public int getListSize() {
        return itemList.size();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * ITEM_NUMBER), heightMeasureSpec);
        setMeasuredDimension(width, height);
        itemHeight = (float) height / ITEM_NUMBER;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int half = ITEM_NUMBER / 2 + 1;
        for (int i = selected - half; i <= selected + half; i++) {
            if (i < 0 || i >= itemList.size()) {
                continue;
            }
            float y = centerY + (i - selected) * itemHeight + scrollOffset;
            textPaint.setColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawText(itemList.get(i), centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Move the selection by whole rows while the offset passes half a row.
                while (scrollOffset > itemHeight / 2 && selected > 0) {
                    selected--;
                    scrollOffset -= itemHeight;
                    notifySelecting();
                }
                while (scrollOffset < -itemHeight / 2 && selected < itemList.size() - 1) {
                    selected++;
                    scrollOffset += itemHeight;
                    notifySelecting();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrollOffset = 0;
                invalidate();
                if (onSelectListener != null) {
                    onSelectListener.endSelect(selected, itemList.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifySelecting() {
        if (onSelectListener != null) {
            onSelectListener.selecting(selected, itemList.get(selected));
        }
    }

    public interface OnSelectListener {
        /** The wheel came to rest on row id. */
        void endSelect(int id, String text);

        /** While dragging, row id passed the middle. */
        void selecting(int id, String text);
    }
}
