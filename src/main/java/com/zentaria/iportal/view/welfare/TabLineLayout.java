package com.zentaria.iportal.view.welfare;

/* SKEL-P2 */
public class TabLineLayout extends android.widget.LinearLayout {
    public TabLineLayout(android.content.Context context) {
        super(context);
    }

    public TabLineLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
