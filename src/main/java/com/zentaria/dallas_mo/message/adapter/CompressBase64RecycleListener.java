/*
 * Glide listener for CompressBase64BitmapTask: once the image is ready it calls the adapter's
 * chatPresenter.execute() and recycles the decoded bitmap, which Glide no longer needs because it
 * loaded the encoded bytes.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class CompressBase64RecycleListener implements RequestListener<Drawable> {
    final CompressBase64BitmapTask bitmapTask;

    CompressBase64RecycleListener(CompressBase64BitmapTask bitmapTask) {
        this.bitmapTask = bitmapTask;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide; the bitmap is not recycled on this
        // path.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        bitmapTask.task.adapter.chatPresenter.execute();
        if (bitmapTask.bitmap != null) {
            // The null check keeps recycle() from running on a bitmap that was never decoded.
            bitmapTask.bitmap.recycle();
        }
        // Returning false lets Glide set the drawable on contentImage as usual.
        return false;
    }
}
