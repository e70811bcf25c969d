package com.zentaria.iportal.view;

/* SKEL-P2 */
public class XPListView extends android.widget.ListView {
    public XPListView(android.content.Context context) {
        super(context);
    }

    public XPListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
