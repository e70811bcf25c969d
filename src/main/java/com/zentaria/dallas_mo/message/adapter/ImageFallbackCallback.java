/*
 * Glide listener for the remote-URL load that ImageFallbackLoader starts when the saved compressed
 * copy could not be decoded. When the image is shown, it calls the adapter's
 * chatPresenter.execute(); a failed load triggers nothing. Returning false in both cases lets
 * Glide finish the request normally.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageFallbackCallback implements RequestListener<Drawable> {
    final ImageFallbackLoader fallbackLoader;

    ImageFallbackCallback(ImageFallbackLoader imageFallbackLoader) {
        this.fallbackLoader = imageFallbackLoader;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object object, Target<Drawable> target, boolean bl) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object object, Target<Drawable> target, DataSource dataSource, boolean bl) {
        this.fallbackLoader.imageLoader.adapter.chatPresenter.execute();
        return false;
    }
}
