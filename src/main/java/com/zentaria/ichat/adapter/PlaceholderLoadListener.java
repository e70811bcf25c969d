/*
 * Records whether a picture message was downloaded once Glide finishes its request. The flag goes
 * onto the message held by the task and onto the copy read back through ChatDao, which is then
 * written with updateMessage.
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

/**
 * Glide listener for the compressed picture loaded by PlaceholderLoadTask: records the download
 * flag, "N" on failure and "Y" on success, on the in-memory message and its stored row.
 */
class PlaceholderLoadListener implements RequestListener<Drawable> {

    /**
     * Gives access to task.loadTask.message, the message whose flag is set.
     */
    final PlaceholderLoadTask task;

    PlaceholderLoadListener(PlaceholderLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        task.loadTask.message.setImgDownState("N");
        // The stored row is fetched separately, so both the in-memory object and the database copy
        // get the flag.
        ChatMessage message = ChatDao.findMessage(task.loadTask.message);
        message.setImgDownState("N");
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(message);
        // False lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        task.loadTask.message.setImgDownState("Y");
        // Only the database write is inside the try; if the lookup or update throws, only the
        // in-memory flag holds Y.
        try {
            ChatMessage message = ChatDao.findMessage(task.loadTask.message);
            message.setImgDownState("Y");
            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(message);
        } catch (Exception e) {
        }
        // False lets Glide put the drawable into the target as usual.
        return false;
    }
}
