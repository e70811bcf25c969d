/*
 * Draws a vertical divider line in a fixed color to the right of every laid-out RecyclerView
 * child. It reserves the same width on each item's right side, which suits horizontally laid-out
 * lists. Color and width are read once, in the constructor, from app resources through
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

public class CommonVerticalItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable dividerDrawable;
    private final int dividerWidth;

    public CommonVerticalItemDecoration() {
        dividerDrawable = new ColorDrawable(AppContextHolder.getContext().getResources().getColor(R.color.divider_color_core));
        dividerWidth = AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.dphalf);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Reserves dividerWidth pixels to the right of every item, the last one included. onDraw
        // fills exactly that strip.
        outRect.set(0, 0, dividerWidth, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // The divider runs the parent's full height minus its top and bottom padding.
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The strip starts after the child's right margin, so it matches the gap reserved in
            // getItemOffsets.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerWidth;

            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(c);
        }

    }
}
