package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView grid that grows with its items up to a maximum height (half the screen by
 * default), then scrolls.
 */
public class MyGridViewByMaxHeight extends RecyclerView {
    private int maxHeight;

    public MyGridViewByMaxHeight(Context context) {
        this(context, null);
    }

    public MyGridViewByMaxHeight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
