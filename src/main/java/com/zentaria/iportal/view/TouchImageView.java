package com.zentaria.iportal.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable picture of the weekly-news pager (pinch, double tap, pan): a ZoomImageView.
 */
public class TouchImageView extends ZoomImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
