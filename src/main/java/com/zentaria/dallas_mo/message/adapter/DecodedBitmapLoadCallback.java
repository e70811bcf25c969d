/*
 * Glide listener for the image posted by DecodedBitmapLoader. Once the image is ready, it calls
 * the adapter's chatPresenter.execute() and recycles the decoded source bitmap, which is no longer
 * needed because Glide was given bytes made from it. A null bitmap from a failed decode is
 * skipped. Both methods return false, leaving Glide to set the image or handle the failure itself.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class DecodedBitmapLoadCallback implements RequestListener<Drawable> {
    final DecodedBitmapLoader decodedLoader;

    DecodedBitmapLoadCallback(DecodedBitmapLoader decodedBitmapLoader) {
        this.decodedLoader = decodedBitmapLoader;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object object, Target<Drawable> target, boolean bl) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object object, Target<Drawable> target, DataSource dataSource, boolean bl) {
        this.decodedLoader.imageLoader.adapter.chatPresenter.execute();
        if (this.decodedLoader.bitmap != null) {
            this.decodedLoader.bitmap.recycle();
        }

        return false;
    }
}
