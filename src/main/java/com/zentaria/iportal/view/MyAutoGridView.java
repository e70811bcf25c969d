package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MyAutoGridView extends android.widget.GridView {
    public MyAutoGridView(android.content.Context context) {
        super(context);
    }

    public MyAutoGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
