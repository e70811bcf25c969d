package com.zentaria.iportal.view;

/* SKEL-P2 */
public class CustomEditText extends android.widget.EditText {
    public CustomEditText(android.content.Context context) {
        super(context);
    }

    public CustomEditText(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
