package com.zentaria.dallas_core.ui.imagepicker;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * Shows a picture of the picker's grid; the app chooses the image library (GlideImageLoader).
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
