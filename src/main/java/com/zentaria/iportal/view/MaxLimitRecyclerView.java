/*
 * A RecyclerView that limits its height to maxHeight pixels by measuring with an AT_MOST spec;
 * zero or less keeps the parent's spec.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MaxLimitRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxLimitRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // With maxHeight 400, content taller than 400 px is measured against 400 and the
            // parent's own height spec is ignored.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        invalidate();
    }
}
