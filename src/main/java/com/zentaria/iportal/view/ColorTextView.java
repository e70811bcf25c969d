/*
 * Text view whose rounded background is one GradientDrawable owned by the view, so
 * setCtvBackgroundColor recolours it in place.
 */
package com.zentaria.iportal.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Button-like text on a rounded background whose colour is set at run time. */
public class ColorTextView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Corner radius 6 dp, e.g. 12 px at density 2.
        background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setCtvBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setCtvText(String text) {
        setText(text);
    }
}
