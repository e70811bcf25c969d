package com.zentaria.iportal.view.photoview;

/* SKEL-P2 */
public class PhotoView extends android.widget.ImageView {
    public PhotoView(android.content.Context context) {
        super(context);
    }

    public PhotoView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
