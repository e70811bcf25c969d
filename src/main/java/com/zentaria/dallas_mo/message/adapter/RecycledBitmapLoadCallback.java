/*
 * Glide listener for BitmapCompressedLoader's load of the bitmap decoded from the saved compressed
 * copy. Once the image is ready, it calls the adapter's chatPresenter.execute() and then recycles
 * that bitmap, which Glide no longer needs because it was given bytes. A failed load skips both,
 * and each method returns false so Glide keeps its usual handling.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class RecycledBitmapLoadCallback implements RequestListener<Drawable> {
    final BitmapCompressedLoader bitmapLoader;

    RecycledBitmapLoadCallback(BitmapCompressedLoader bitmapCompressedLoader) {
        this.bitmapLoader = bitmapCompressedLoader;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException glideException, Object object, Target<Drawable> target, boolean bl) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object object, Target<Drawable> target, DataSource dataSource, boolean bl) {
        this.bitmapLoader.imageLoader.adapter.chatPresenter.execute();
        if (this.bitmapLoader.bitmap != null) {
            this.bitmapLoader.bitmap.recycle();
        }

        return false;
    }
}
