/*
 * Glide listener for the cached-thumbnail bitmap that DecodedBitmapLoadTask loads as PNG bytes. It
 * writes image download state "N" or "Y" to the in-memory message and to the stored record that
 * findMessage returns.
 */
package com.zentaria.ichat.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;

class DecodedBitmapLoadListener implements RequestListener<Drawable> {
    final DecodedBitmapLoadTask task;

    DecodedBitmapLoadListener(DecodedBitmapLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // On failure the lookup and update run outside any try, so an exception from them leaves
        // this callback after the in-memory message has been set to "N".
        task.loadTask.message.setImgDownState("N");
        ChatMessage cm = ChatDao.findMessage(task.loadTask.message);
        cm.setImgDownState("N");
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
        // Returning false keeps Glide's default failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The adapter is notified first. The database write is best effort, and an exception from
        // it is ignored.
        task.loadTask.adapter.imageLoadCallback.onImageLoaded();
        task.loadTask.message.setImgDownState("Y");
        try {
            ChatMessage cm = ChatDao.findMessage(task.loadTask.message);
            cm.setImgDownState("Y");
            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
        } catch (Exception e) {
        }
        // False lets Glide deliver the drawable to the image view as usual.
        return false;
    }
}
