/*
 * Glide listener for the URL image load of a chat message, attached by UrlLoadTask. Whether the
 * load succeeds or fails, it stops the adapter's loader and writes "Y" or "N" as the download
 * state. The state goes both on the in-memory message and on its stored copy found by
 * ChatDao.findMessage. The receiver image click reads "N" to start a new download.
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

class ChatAdapterXXTTest$ImageLoadTask$UrlLoadTask$DownloadStateListener implements RequestListener<Drawable> {
    final ChatAdapterXXTTest$ImageLoadTask$UrlLoadTask outer;

    ChatAdapterXXTTest$ImageLoadTask$UrlLoadTask$DownloadStateListener(ChatAdapterXXTTest$ImageLoadTask$UrlLoadTask task) {
        this.outer = task;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
        this.outer.outer.adapter.loader.stop();
        this.outer.outer.message.setImgDownState("N");
        ChatMessage newMsg = ChatDao.findMessage(this.outer.outer.message);
        newMsg.setImgDownState("N");
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(newMsg);
        // Returning false keeps Glide's default failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.outer.outer.adapter.loader.stop();
        this.outer.outer.message.setImgDownState("Y");
        // On success, errors from finding or saving the stored message are ignored.
        try {
            ChatMessage newMsg = ChatDao.findMessage(this.outer.outer.message);
            newMsg.setImgDownState("Y");
            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(newMsg);
        } catch (Exception e) {
        }
        return false;
    }
}
