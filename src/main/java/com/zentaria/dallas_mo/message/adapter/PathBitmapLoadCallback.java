/*
 * Glide listener for PathBitmapLoader's load of the image decoded from the local picture path.
 * When the image is ready, it calls the adapter's chatPresenter.execute() and recycles the decoded
 * bitmap, skipping it when decoding returned null; a failed load does neither. Returning false
 * lets Glide set the image or handle the failure.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PathBitmapLoadCallback implements RequestListener<Drawable> {
    final PathBitmapLoader pathLoader;

    PathBitmapLoadCallback(PathBitmapLoader pathBitmapLoader) {
        this.pathLoader = pathBitmapLoader;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object object, Target<Drawable> target, boolean bl) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object object, Target<Drawable> target, DataSource dataSource, boolean bl) {
        this.pathLoader.imageLoader.adapter.chatPresenter.execute();
        if (this.pathLoader.bitmap != null) {
            this.pathLoader.bitmap.recycle();
        }

        return false;
    }
}
