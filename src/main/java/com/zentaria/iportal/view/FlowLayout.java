package com.zentaria.iportal.view;

/* SKEL-P2 */
public class FlowLayout extends android.widget.LinearLayout {
    public FlowLayout(android.content.Context context) {
        super(context);
    }

    public FlowLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
