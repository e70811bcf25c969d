/*
 * Glide listener for the fallback thumbnail load started by LoadCompressPicFallbackTask. It
 * records image download state "N" on failure or "Y" on success, both on the in-memory message and
 * on the record that findMessage returns.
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

class CompressPicFallbackListener implements RequestListener<Drawable> {
    final LoadCompressPicFallbackTask task;

    CompressPicFallbackListener(LoadCompressPicFallbackTask task) {
        this.task = task;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The in-memory state changes before the lookup, and nothing here catches an exception
        // from findMessage or updateMessage, so such an error propagates out of this callback.
        task.loadTask.message.setImgDownState("N");
        ChatMessage cm = ChatDao.findMessage(task.loadTask.message);
        cm.setImgDownState("N");
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
        // Returning false lets Glide go on with its own failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The adapter callback runs before any state or database work, and lookup or update errors
        // below are dropped, so the drawable is still shown.
        task.loadTask.adapter.imageLoadCallback.onImageLoaded();
        task.loadTask.message.setImgDownState("Y");
        try {
            ChatMessage cm = ChatDao.findMessage(task.loadTask.message);
            cm.setImgDownState("Y");
            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
        } catch (Exception e) {
        }
        // False leaves Glide to put the drawable into the image view.
        return false;
    }
}
