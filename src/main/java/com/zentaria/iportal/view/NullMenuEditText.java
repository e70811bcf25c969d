package com.zentaria.iportal.view;

/* SKEL-P2 */
public class NullMenuEditText extends android.widget.EditText {
    public NullMenuEditText(android.content.Context context) {
        super(context);
    }

    public NullMenuEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
