package com.zentaria.iportal.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.zentaria.iportal.view.ZoomImageView;

/**
 * Zoomable page of the PDF reader; resetMatrix() returns it to the fitted view.
 */
public class PhotoView extends ZoomImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetMatrix() {
        resetZoom();
    }
}
