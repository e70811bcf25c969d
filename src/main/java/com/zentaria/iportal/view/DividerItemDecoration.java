package com.zentaria.iportal.view;

import android.content.Context;

/**
 * Divider between RecyclerView rows (orientation 0 horizontal, 1 vertical), drawn with the
 * theme's list divider.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
