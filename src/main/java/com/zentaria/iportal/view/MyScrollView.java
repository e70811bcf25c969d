package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MyScrollView extends android.widget.ScrollView {
    public MyScrollView(android.content.Context context) {
        super(context);
    }

    public MyScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
