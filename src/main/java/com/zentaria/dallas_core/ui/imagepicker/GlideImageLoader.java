/*
 * Loads picker grid cells through Glide.
 */
package com.zentaria.dallas_core.ui.imagepicker;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Picker image loader on Glide: the local file, centre-cropped into the cell.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override decodes at the cell's size, and centerCrop fills the square without distortion.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .centerCrop()
                .override(width, height)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }
}
