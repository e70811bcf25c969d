package com.zentaria.iportal.view.groupedadapter.widget;

/* SKEL-P2 */
public class StickyHeaderLayout extends android.widget.LinearLayout {
    public StickyHeaderLayout(android.content.Context context) {
        super(context);
    }

    public StickyHeaderLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
