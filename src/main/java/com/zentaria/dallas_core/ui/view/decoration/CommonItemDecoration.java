/*
 * Draws a horizontal divider line in a fixed color beneath every laid-out RecyclerView child. It
 * also reserves the same height below each item, so the line sits in that gap instead of over
 * content. Color and thickness are read once, in the constructor, from app resources through
 * AppContextHolder.
 */
package com.zentaria.dallas_core.ui.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.R;
import com.zentaria.dallas_core.app.AppContextHolder;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable dividerDrawable;
    private final int dividerHeight;

    public CommonItemDecoration() {
        dividerDrawable = new ColorDrawable(AppContextHolder.getContext().getResources().getColor(R.color.dividing_line_core));
        dividerHeight = AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.dp1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reserves dividerHeight pixels below every item, the last one included. onDraw paints
        // into exactly this gap.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // The divider spans the parent's width minus its left and right padding, so it lines up
        // with padded content.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // Every child attached to a RecyclerView carries RecyclerView.LayoutParams, so this
            // cast holds.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The line starts below the child's bottom margin, matching the offset set in
            // getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;

            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(c);
        }

    }
}
