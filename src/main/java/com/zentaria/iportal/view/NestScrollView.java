package com.zentaria.iportal.view;

/* SKEL-P2 */
public class NestScrollView extends android.widget.ScrollView {
    public NestScrollView(android.content.Context context) {
        super(context);
    }

    public NestScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
