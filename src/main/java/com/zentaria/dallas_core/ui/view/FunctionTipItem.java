package com.zentaria.dallas_core.ui.view;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One entry of a FunctionTipView: its text and, optionally, its icon.
 */
public class FunctionTipItem {
    private final String text;
    private final Bitmap icon;

    public FunctionTipItem(String text) {
        this(text, null, null);
    }

    public FunctionTipItem(String text, Bitmap icon, Context context) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
