/*
 * Wraps Glide behind a lazily created singleton. Each method checks the context and view, then
 * builds one Glide request from the given source into the view, adding a GIF decode, a disk-cache
 * strategy or a crop-and-round transform depending on the method. Several names simply forward to
 * load.
 */
package com.zentaria.iportal.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * One place for the Glide image loads of the screens. Loads from a finished activity are
 * skipped by Glide itself.
 */
public class ImageLoader2 {

    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a reference
     * before the constructor has finished.
     */
    private static volatile ImageLoader2 instance;

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        if (instance == null) {
            synchronized (ImageLoader2.class) {
                if (instance == null) {
                    instance = new ImageLoader2();
                }
            }
        }
        return instance;
    }

    public void load(Context context, Object url, ImageView imageView) {
        // A null context or view makes the call do nothing.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    public void loadContext(Context context, Object url, ImageView imageView) {
        load(context, url, imageView);
    }

    public void loadImage(Context context, Object url, ImageView imageView) {
        load(context, url, imageView);
    }

    public void displayImage(Context context, Object url, ImageView imageView) {
        load(context, url, imageView);
    }

    public void loadGif(Context context, Object url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /** Keeps the decoded resource in the disk cache, so the image shows again offline. */
    public void loadResourceCache(Context context, Object url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // RESOURCE keeps the decoded, transformed result on disk rather than the source data.
        Glide.with(context).load(url).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(imageView);
    }

    /** Rounded corners of the given radius in dp. */
    public void loadRoundedCorners(Context context, Object url, ImageView imageView, float radiusDp) {
        if (context == null || imageView == null) {
            return;
        }
        // Converts dp to px, rounded to nearest: 8 dp at density 2.75 is 22.0 + 0.5 → 22 px, and 3
        // dp at density 1.5 is 4.5 + 0.5 → 5 px.
        int radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
        // CenterCrop runs first, so the corners are cut on the cropped, view-sized image. The
        // radius is held at 1 px or more, so 0 dp still gives a valid transform.
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))))
                .into(imageView);
    }

    public void loadRoundImage(Context context, Object url, ImageView imageView, float radiusDp) {
        loadRoundedCorners(context, url, imageView, radiusDp);
    }
}
