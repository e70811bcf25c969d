package com.zentaria.iportal.view;

/* SKEL-P2 */
public class PlusView extends android.view.View {
    public PlusView(android.content.Context context) {
        super(context);
    }

    public PlusView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
