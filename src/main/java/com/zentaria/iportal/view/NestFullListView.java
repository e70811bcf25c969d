package com.zentaria.iportal.view;

/* SKEL-P2 */
public class NestFullListView extends android.widget.ListView {
    public NestFullListView(android.content.Context context) {
        super(context);
    }

    public NestFullListView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
