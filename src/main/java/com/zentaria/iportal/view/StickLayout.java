package com.zentaria.iportal.view;

/* SKEL-P2 */
public class StickLayout extends android.widget.LinearLayout {
    public StickLayout(android.content.Context context) {
        super(context);
    }

    public StickLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
