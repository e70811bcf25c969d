package com.zentaria.iportal.view;

/* SKEL-P2 */
public class WarpLinearLayout extends android.widget.LinearLayout {
    public WarpLinearLayout(android.content.Context context) {
        super(context);
    }

    public WarpLinearLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
