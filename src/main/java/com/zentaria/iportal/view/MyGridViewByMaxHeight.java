package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MyGridViewByMaxHeight extends android.widget.GridView {
    public MyGridViewByMaxHeight(android.content.Context context) {
        super(context);
    }

    public MyGridViewByMaxHeight(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
