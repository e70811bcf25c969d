/*
 * Glide listener for PicCompressFallbackLoader. It calls the adapter's chatPresenter.execute()
 * once the URL image is ready and returns false in both callbacks, so Glide still handles display
 * and failure itself.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PicCompressFallbackListener implements RequestListener<Drawable> {
    final PicCompressFallbackLoader loader;

    PicCompressFallbackListener(PicCompressFallbackLoader loader) {
        this.loader = loader;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Nothing is held here to release, so a failure only falls through to Glide.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        loader.task.adapter.chatPresenter.execute();
        return false;
    }
}
