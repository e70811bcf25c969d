/*
 * A LinearLayoutManager whose smooth scrolls run at a tunable speed: each smoothScrollToPosition
 * call builds a fresh LinearSmoothScroller whose time per pixel is speedFactor divided by screen
 * density, so a smaller factor gives a faster scroll.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/*
* 该类用来调节快速滑动
* */
public class QuickSlipLinearLayoutManager extends LinearLayoutManager {

    private final Context context;
    //基础系数
    private float speedFactor = 0.03f;

    public QuickSlipLinearLayoutManager(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // LinearSmoothScroller treats this as milliseconds per pixel: the default 0.03 on
                // a density-3 screen gives 0.01 ms per pixel.
                return speedFactor / displayMetrics.density;
            }

            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Direction comes from this layout manager, so the scroller knows which way the
                // target lies.
                return QuickSlipLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    public void setSpeedFactor(float speedFactor) {
        // The argument is not stored as given: 0.003 times density is added, so
        // setSpeedFactor(0.03f) on a density-2 screen stores 0.036.
        this.speedFactor = speedFactor + 0.003f * context.getResources().getDisplayMetrics().density;
    }

}
