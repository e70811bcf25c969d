/*
 * Glide listener for LocalPicBitmapTask that calls the adapter's chatPresenter.execute() when the
 * image is ready and then recycles the local bitmap, whose bytes Glide has already taken.
 */
package com.zentaria.dallas_mo.message.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class LocalPicRecycleListener implements RequestListener<Drawable> {
    final LocalPicBitmapTask localPicTask;

    LocalPicRecycleListener(LocalPicBitmapTask localPicTask) {
        this.localPicTask = localPicTask;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false keeps Glide's default error handling, and the bitmap stays unrecycled.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        localPicTask.task.adapter.chatPresenter.execute();
        if (localPicTask.bitmap != null) {
            // decodeFile may have returned null for an unreadable file, hence the check.
            localPicTask.bitmap.recycle();
        }
        // Returning false lets Glide put the drawable into contentImage.
        return false;
    }
}
