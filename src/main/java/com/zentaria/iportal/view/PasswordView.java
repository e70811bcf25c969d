package com.zentaria.iportal.view;

/* SKEL-P2 */
public class PasswordView extends android.view.View {
    public PasswordView(android.content.Context context) {
        super(context);
    }

    public PasswordView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
