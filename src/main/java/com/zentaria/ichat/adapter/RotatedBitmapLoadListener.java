/*
 * Glide listener for the EXIF-handled local picture that ExifBitmapLoadTask loads. It writes image
 * download state "N" or "Y" to the in-memory message and to the record that findMessage returns.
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

class RotatedBitmapLoadListener implements RequestListener<Drawable> {
    final ExifBitmapLoadTask task;

    RotatedBitmapLoadListener(ExifBitmapLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The in-memory message is set first. An exception from the uncaught lookup or update then
        // propagates out of this callback.
        task.loadTask.message.setImgDownState("N");
        ChatMessage cm = ChatDao.findMessage(task.loadTask.message);
        cm.setImgDownState("N");
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
        // Returning false keeps Glide's own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The adapter is told about the load before the state changes. Errors from the database
        // update that follows are swallowed.
        task.loadTask.adapter.imageLoadCallback.onImageLoaded();
        task.loadTask.message.setImgDownState("Y");
        try {
            ChatMessage cm = ChatDao.findMessage(task.loadTask.message);
            cm.setImgDownState("Y");
            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
        } catch (Exception e) {
        }
        // False lets Glide set the drawable on the image view itself.
        return false;
    }
}
