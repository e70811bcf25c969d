package com.zentaria.iportal.view;

/* SKEL-P2 */
public class ResizableImageView extends android.widget.ImageView {
    public ResizableImageView(android.content.Context context) {
        super(context);
    }

    public ResizableImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
