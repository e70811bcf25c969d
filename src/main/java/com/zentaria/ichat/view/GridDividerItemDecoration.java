/*
 * Draws a line one pixel wide after each item. getItemOffsets reserves one pixel on the right
 * (HORIZONTAL) or at the bottom (any other value) of every child, and onDraw fills exactly that
 * strip with the paint colour, so the two must change together. The size is in raw pixels, not dp.
 */
package com.zentaria.ichat.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel divider of the given colour between the rows (VERTICAL) or columns (HORIZONTAL) of a
 * search result list.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int orientation, int color) {
        this.orientation = orientation;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Any orientation value other than HORIZONTAL takes the bottom-gap branch.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 1, 0);
        } else {
            outRect.set(0, 0, 0, 1);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, and the last one also gets its line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            } else {
                // Example: a child spanning x 0..300 with bottom 120 gets the strip x 0..300, y
                // 120..121, which is exactly the pixel reserved by getItemOffsets.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            }
        }
    }
}
