/*
 * Draws light-grey divider lines under rows of a list backed by an IndexStickyViewAdapter. It
 * skips index header rows (item type 2000000), the last row of each group, and the last row of the
 * list. getItemOffsets reserves the divider's height below a row and onDraw paints into that
 * space, so the two must keep the same skip rules; changing only one leaves blank gaps or lines
 * drawn over rows.
 */
package com.zentaria.ichat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_mo.R;
import com.zentaria.ichat.view.indexstickyview.adapter.IndexStickyViewAdapter;

public class IndexStickyViewDecoration extends RecyclerView.ItemDecoration {

    private final int dividerSize;
    private final Drawable divider = new ColorDrawable(Color.parseColor("#EDEDED"));
    private final int leftMargin;
    private final int rightMargin;

    public IndexStickyViewDecoration(Context context) {
        // Sizes are pixel values from dimension resources; the margins inset the drawn line from
        // the list's left and right edges.
        dividerSize = context.getResources().getDimensionPixelSize(R.dimen.global_divider_size);
        leftMargin = context.getResources().getDimensionPixelSize(R.dimen.contact_item_left_margin);
        rightMargin = context.getResources().getDimensionPixelSize(R.dimen.contact_item_right_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        IndexStickyViewAdapter adapter = (IndexStickyViewAdapter) parent.getAdapter();
        // 索引处不需要下分割线
        if (adapter.getItem(pos).getItemType() == 2000000) return;
        // 每组最后一项和列表最后一项不需要分割线
        if (pos >= adapter.getItemCount() - 1 || adapter.getItem(pos + 1).getItemType() == 2000000) return;

        // For rows [header, A, B, header, C], only A gets the extra bottom space: B is followed by
        // a header and C is last.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
        int childCount = parent.getChildCount();

        IndexStickyViewAdapter adapter = (IndexStickyViewAdapter) parent.getAdapter();

        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(view);
            // Children with no adapter position get no divider.
            if (pos == RecyclerView.NO_POSITION) continue;
            // 索引处不需要下分割线
            if (adapter.getItem(pos).getItemType() == 2000000) continue;
            // 每组最后一项和列表最后一项不需要分割线
            if (pos >= adapter.getItemCount() - 1 || adapter.getItem(pos + 1).getItemType() == 2000000) continue;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            // The line starts just below the child and its bottom margin, filling the space
            // reserved in getItemOffsets.
            int top = view.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
