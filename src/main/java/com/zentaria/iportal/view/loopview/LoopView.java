package com.zentaria.iportal.view.loopview;

/* SKEL-P2 */
public class LoopView extends android.view.View {
    public LoopView(android.content.Context context) {
        super(context);
    }

    public LoopView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
