// Stand-in for LabelsView 1.x (com.donkingliang.labels), which no registry serves.
// One TextView per label, laid out in a flowing row; a click tells the listener the label and its index.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    private final List<String> labels = new ArrayList<String>();
    private OnLabelClickListener listener;
    private int spacing = 16;

    public LabelsView(Context context) {
        super(context);
    }

    /**
     * The attribute set goes only to ViewGroup; the library's label attributes such as text
     * colour, size, background and spacing are not read, so labels keep the default TextView style
     * and fixed 16px spacing.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only plain strings are taken: there is no selection mode and no selected state, so a click
     * only calls the listener.
     */
    public void setLabels(List<String> list) {
        removeAllViews();
        labels.clear();
        if (list == null) {
            return;
        }
        labels.addAll(list);
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(labels.get(i));
            tv.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLabelClick(v, labels.get(position), position);
                    }
                }
            });
            addView(tv);
        }
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + c.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += c.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), y + rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (x > 0 && x + c.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            c.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + c.getMeasuredWidth(),
                    getPaddingTop() + y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
    }
}
