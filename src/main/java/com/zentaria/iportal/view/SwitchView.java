package com.zentaria.iportal.view;

/* SKEL-P2 */
public class SwitchView extends android.view.View {
    public SwitchView(android.content.Context context) {
        super(context);
    }

    public SwitchView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
