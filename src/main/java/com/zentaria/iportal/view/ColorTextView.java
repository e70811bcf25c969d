package com.zentaria.iportal.view;

/* SKEL-P2 */
public class ColorTextView extends android.widget.TextView {
    public ColorTextView(android.content.Context context) {
        super(context);
    }

    public ColorTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
