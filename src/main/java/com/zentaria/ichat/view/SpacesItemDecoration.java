/*
 * Adds bottom space below the items in the last row of a grid with spanCount columns, taking the
 * size from the offsets map; no other side gets an offset.
 */
package com.zentaria.ichat.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private HashMap<String, Integer> offsets;
    private boolean includeEdge;
    public final static String TOP_SPACE_KEY = "top_space";
    public final static String BOTTOM_SPACE_KEY = "bottom_space";
    public final static String LEFT_SPACE_KEY = "left_space";
    public final static String RIGHT_SPACE_KEY = "right_space";

    /**
     * offsets must hold an Integer under BOTTOM_SPACE_KEY, or unboxing it for a last-row item
     * throws a NullPointerException. The map is kept by reference, so later changes to it apply at
     * the next layout.
     */
    public SpacesItemDecoration(int spanCount, HashMap offsets, boolean includeEdge) {
        this.offsets = offsets;
        this.spanCount = spanCount;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount; // item 所在列的位置
        // Applies to the positions in the last row. With 10 items and span 3, only position 9
        // gets bottom space.
        if (position >= (parent.getAdapter().getItemCount() - 1) / spanCount * spanCount) {
            // Another case: 9 items with span 3 give (9 - 1) / 3 * 3 = 6, so positions 6, 7 and 8
            // get bottom space.
            outRect.bottom = offsets.get(BOTTOM_SPACE_KEY).intValue();
        }
    }
}
