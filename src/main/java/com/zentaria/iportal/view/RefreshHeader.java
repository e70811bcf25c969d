package com.zentaria.iportal.view;

/* SKEL-P2 */
public class RefreshHeader extends android.view.View {
    public RefreshHeader(android.content.Context context) {
        super(context);
    }

    public RefreshHeader(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
