/*
 * Glide listener for PicCompressLoader that calls the adapter's chatPresenter.execute() once the
 * URL image is ready; returning false in both callbacks leaves display and errors to Glide.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PicCompressLoadListener implements RequestListener<Drawable> {
    final PicCompressLoader loader;

    PicCompressLoadListener(PicCompressLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // No bitmap is held by this path, so there is nothing to recycle on failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        loader.task.adapter.chatPresenter.execute();
        return false;
    }
}
