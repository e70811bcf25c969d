/*
 * Glide listener for the primary thumbnail load that LoadCompressPicTask starts. It stores the
 * outcome as image download state "Y" or "N" on the in-memory message and on the record that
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

class CompressPicLoadListener implements RequestListener<Drawable> {
    final LoadCompressPicTask task;

    CompressPicLoadListener(LoadCompressPicTask task) {
        this.task = task;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The lookup and update are not wrapped here, so an exception from them propagates out of
        // this callback after the in-memory state is already "N".
        task.loadTask.message.setImgDownState("N");
        ChatMessage cm = ChatDao.findMessage(task.loadTask.message);
        cm.setImgDownState("N");
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
        // False means Glide still applies its own failure handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The adapter's callback fires before the state change, and any exception from the lookup
        // or update is discarded.
        task.loadTask.adapter.imageLoadCallback.onImageLoaded();
        task.loadTask.message.setImgDownState("Y");
        try {
            ChatMessage cm = ChatDao.findMessage(task.loadTask.message);
            cm.setImgDownState("Y");
            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
        } catch (Exception e) {
        }
        // Returning false leaves it to Glide to set the drawable on the image view.
        return false;
    }
}
