package com.zentaria.iportal.view;

/* SKEL-P2 */
public class HorizontalListView extends android.widget.AdapterView<android.widget.ListAdapter> {
    public HorizontalListView(android.content.Context context) {
        super(context);
    }

    public HorizontalListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
