/*
 * Adds space above every RecyclerView item except position 0, so items are separated by a gap but
 * none sits above the first.
 */
package com.zentaria.ichat.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的间距
 */
public class SpacesItemDecorationXXT extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecorationXXT(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildPosition(view) != 0)
            outRect.top = space;
    }
}
