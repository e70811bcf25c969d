package com.zentaria.iportal.view;

/* SKEL-P2 */
public class PopupButton extends android.view.View {
    public PopupButton(android.content.Context context) {
        super(context);
    }

    public PopupButton(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
