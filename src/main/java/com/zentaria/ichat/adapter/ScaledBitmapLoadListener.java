/*
 * Glide listener for the bitmap that ScaledBitmapLoadTask loads as PNG bytes. It records image
 * download state "N" on failure or "Y" on success, on the in-memory message and on the stored
 * record that findMessage returns.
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

class ScaledBitmapLoadListener implements RequestListener<Drawable> {
    final ScaledBitmapLoadTask task;

    ScaledBitmapLoadListener(ScaledBitmapLoadTask task) {
        this.task = task;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // There is no try around the lookup and update here, so an exception from them propagates
        // out of this callback with the in-memory state already "N".
        task.loadTask.message.setImgDownState("N");
        ChatMessage cm = ChatDao.findMessage(task.loadTask.message);
        cm.setImgDownState("N");
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
        // Returning false hands the failure on to Glide's default handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The adapter callback fires first. Any exception from the later lookup or update is
        // discarded, so it cannot block display.
        task.loadTask.adapter.imageLoadCallback.onImageLoaded();
        task.loadTask.message.setImgDownState("Y");
        try {
            ChatMessage cm = ChatDao.findMessage(task.loadTask.message);
            cm.setImgDownState("Y");
            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
        } catch (Exception e) {
        }
        // False keeps Glide's normal delivery of the drawable to the view.
        return false;
    }
}
