package com.zentaria.iportal.view;

/* SKEL-P2 */
public class FirstSetpView extends android.view.View {
    public FirstSetpView(android.content.Context context) {
        super(context);
    }

    public FirstSetpView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
