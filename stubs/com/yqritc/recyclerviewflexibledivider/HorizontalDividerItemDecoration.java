// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider), which no registry serves.
// Draws a horizontal line under each item of a vertical list.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {
    private final int leftMargin;
    private final int rightMargin;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
        return new Rect(left, top, right, top + size);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        int leftMargin;
        int rightMargin;

        public Builder(Context context) {
            super(context);
        }

        public Builder margin(int leftMargin, int rightMargin) {
            this.leftMargin = leftMargin;
            this.rightMargin = rightMargin;
            return this;
        }

        public Builder margin(int horizontalMargin) {
            return margin(horizontalMargin, horizontalMargin);
        }

        public Builder marginResId(int leftMarginId, int rightMarginId) {
            return margin(resources.getDimensionPixelSize(leftMarginId), resources.getDimensionPixelSize(rightMarginId));
        }

        public Builder marginResId(int horizontalMarginId) {
            return marginResId(horizontalMarginId, horizontalMarginId);
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
