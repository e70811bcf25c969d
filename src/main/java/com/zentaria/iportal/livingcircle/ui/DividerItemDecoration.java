package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;

/**
 * The divider between the rows of a linear list, as the files of this app import it: the
 * RecyclerView library's DividerItemDecoration (orientation 1 = vertical).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
