package com.zentaria.iportal.view.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around the grouped RecyclerView of the form-trace screen; setSticky records whether the
 * group headers should stay pinned while scrolling.
 */
public class StickyHeaderLayout extends FrameLayout {
    private boolean sticky = true;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public boolean isSticky() {
        return sticky;
    }
}
