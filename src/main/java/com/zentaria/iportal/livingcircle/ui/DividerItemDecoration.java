package com.zentaria.iportal.livingcircle.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * The divider between the rows of a linear list, as the files of this app import it: the
 * RecyclerView library's DividerItemDecoration (orientation 1 = vertical), which also takes the
 * divider as a drawable resource or as a colour resource (a line of 1 px).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    private final Context context;

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        this.context = context;
    }

    public void setDrawable(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            setDrawable(drawable);
        }
    }

    public void setColor(int colorRes) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(ContextCompat.getColor(context, colorRes));
        line.setSize(1, 1);
        setDrawable(line);
    }
}
