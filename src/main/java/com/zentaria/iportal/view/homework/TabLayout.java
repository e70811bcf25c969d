package com.zentaria.iportal.view.homework;

/* SKEL-P2 */
public class TabLayout extends android.widget.LinearLayout {
    public TabLayout(android.content.Context context) {
        super(context);
    }

    public TabLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
