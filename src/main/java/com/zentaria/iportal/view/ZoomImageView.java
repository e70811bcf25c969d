package com.zentaria.iportal.view;

/* SKEL-P2 */
public class ZoomImageView extends android.widget.ImageView {
    public ZoomImageView(android.content.Context context) {
        super(context);
    }

    public ZoomImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
