package com.zentaria.iportal.view;

/* SKEL-P2 */
public class MyPtrClassicFrameLayout extends in.srain.cube.views.ptr.PtrClassicFrameLayout {
    public MyPtrClassicFrameLayout(android.content.Context context) {
        super(context);
    }

    public MyPtrClassicFrameLayout(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
