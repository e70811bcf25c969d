/*
 * A LinearLayoutManager whose vertical scrolling can be switched off, so a RecyclerView using it
 * ignores vertical scrolls while disabled.
 */
package com.zentaria.iportal.view.bookpage;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The {@link LinearLayoutManager} that can disable the RecyclerView
 * from scrolling its content
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Only vertical scrolling is blocked; horizontal is left to the superclass.
        if (scrollEnabled)
            return super.canScrollVertically();
        else
            return false;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
