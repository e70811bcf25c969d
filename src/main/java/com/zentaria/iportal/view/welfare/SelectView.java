package com.zentaria.iportal.view.welfare;

/* SKEL-P2 */
public class SelectView extends android.view.View {
    public SelectView(android.content.Context context) {
        super(context);
    }

    public SelectView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
