package com.zentaria.iportal.view;

/* SKEL-P2 */
public class RotateTextView extends android.widget.TextView {
    public RotateTextView(android.content.Context context) {
        super(context);
    }

    public RotateTextView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
