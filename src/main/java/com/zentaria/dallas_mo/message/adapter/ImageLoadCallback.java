/*
 * Glide listener for the URL load started by CompressedImageLoader. Once the image is ready, it
 * calls the adapter's chatPresenter.execute(); a failed load calls nothing. Both methods return
 * false, so Glide still sets the image on the view or applies its own failure handling.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageLoadCallback implements RequestListener<Drawable> {
    final CompressedImageLoader compressedLoader;

    ImageLoadCallback(CompressedImageLoader compressedImageLoader) {
        this.compressedLoader = compressedImageLoader;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object object, Target<Drawable> target, boolean bl) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object object, Target<Drawable> target, DataSource dataSource, boolean bl) {
        this.compressedLoader.imageLoader.adapter.chatPresenter.execute();
        return false;
    }
}
