package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MFAdapterViewFlipper extends android.widget.AdapterViewFlipper {
    public MFAdapterViewFlipper(android.content.Context context) {
        super(context);
    }

    public MFAdapterViewFlipper(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
