package com.zentaria.iportal.view;

/* SKEL-P2 */
public class SwitchButton2 extends android.view.View {
    public SwitchButton2(android.content.Context context) {
        super(context);
    }

    public SwitchButton2(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
