package com.zentaria.iportal.view;

/* SKEL-P2 */
public class DragGridView extends android.widget.GridView {
    public DragGridView(android.content.Context context) {
        super(context);
    }

    public DragGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
