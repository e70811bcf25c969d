package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MyListViewClickfalse extends android.widget.ListView {
    public MyListViewClickfalse(android.content.Context context) {
        super(context);
    }

    public MyListViewClickfalse(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
