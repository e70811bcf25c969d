package com.zentaria.iportal.view;

/* SKEL-P2 */
public class ProgressRing extends android.view.View {
    public ProgressRing(android.content.Context context) {
        super(context);
    }

    public ProgressRing(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
