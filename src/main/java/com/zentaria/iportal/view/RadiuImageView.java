package com.zentaria.iportal.view;

/* SKEL-P2 */
public class RadiuImageView extends android.widget.ImageView {
    public RadiuImageView(android.content.Context context) {
        super(context);
    }

    public RadiuImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
