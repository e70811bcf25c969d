/*
 * Glide listener for a sent image's load that stops the adapter's loader whether the load succeeds
 * or fails. It returns false both times, so Glide still applies its own result to the target.
 * Unlike the receiver-side listeners, it writes no download state.
 */
package com.zentaria.ichat.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ChatAdapterXXTTest$SentImageTask$LoadListener implements RequestListener<Drawable> {
    final ChatAdapterXXTTest$SentImageTask outer;

    ChatAdapterXXTTest$SentImageTask$LoadListener(ChatAdapterXXTTest$SentImageTask task) {
        this.outer = task;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
        this.outer.adapter.loader.stop();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.outer.adapter.loader.stop();
        return false;
    }
}
