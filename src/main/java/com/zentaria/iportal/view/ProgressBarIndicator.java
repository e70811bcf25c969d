package com.zentaria.iportal.view;

/* SKEL-P2 */
public class ProgressBarIndicator extends android.view.View {
    public ProgressBarIndicator(android.content.Context context) {
        super(context);
    }

    public ProgressBarIndicator(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
