package com.zentaria.iportal.view;

/* SKEL-P2 */
public class TouchImageView extends android.widget.ImageView {
    public TouchImageView(android.content.Context context) {
        super(context);
    }

    public TouchImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
