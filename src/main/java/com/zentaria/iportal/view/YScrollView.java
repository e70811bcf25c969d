package com.zentaria.iportal.view;

/* SKEL-P2 */
public class YScrollView extends android.widget.ScrollView {
    public YScrollView(android.content.Context context) {
        super(context);
    }

    public YScrollView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
