/*
 * Glide listener for the bitmap-based image load of a chat message. On either outcome it stops the
 * adapter's loader and records the download state: "Y" when the drawable is ready and "N" when the
 * load fails. The state is set first on the in-memory message, then on the stored copy found by
 * ChatDao.findMessage, which is saved through the primary database helper. The receiver image
 * click checks for "N" before it starts a new download.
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

class ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask$DownloadStateListener implements RequestListener<Drawable> {
    final ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask outer;

    ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask$DownloadStateListener(ChatAdapterXXTTest$ImageLoadTask$BitmapLoadTask task) {
        this.outer = task;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
        this.outer.outer.adapter.loader.stop();
        this.outer.outer.message.setImgDownState("N");
        ChatMessage newMsg = ChatDao.findMessage(this.outer.outer.message);
        newMsg.setImgDownState("N");
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(newMsg);
        // Returning false leaves the target to Glide's default handling of the failure.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // The loader stops when the load ends, whether the image is ready or the load fails.
        this.outer.outer.adapter.loader.stop();
        this.outer.outer.message.setImgDownState("Y");
        // A stored message that cannot be found or written is ignored here, so the in-memory "Y"
        // stays even when the database is not updated.
        try {
            ChatMessage newMsg = ChatDao.findMessage(this.outer.outer.message);
            newMsg.setImgDownState("Y");
            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(newMsg);
        } catch (Exception e) {
        }
        return false;
    }
}
