/*
 * LinearLayoutManager whose smooth scrolls bring the target item to the center of the list, and
 * which turns off predictive item animations.
 */
package com.zentaria.dallas_core.ui.view.decoration;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Each call builds a fresh scroller, because a smooth scroller instance is used for a
        // single scroll.
        CenterSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverse) {
        super(context, orientation, reverse);
    }

    public LinearLayoutManagerWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false makes RecyclerView skip the extra pre-layout pass used for predictive
     * animations, so adapter changes animate only from the final layout.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the distance that moves the view's center onto the box's center;
            // snapPreference is ignored. Example: box 0 to 1000 and view 1200 to 1300 give 500 -
            // 1250 = -750.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
