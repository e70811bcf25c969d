/*
 * Glide listener for the placeholder-task image load of a chat message. Both callbacks stop the
 * adapter's loader and record the outcome as the message's download state: "Y" when the drawable
 * is ready and "N" when the load fails. The state is set first on the in-memory message, then on
 * the stored copy from ChatDao.findMessage, saved through the primary database helper.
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

class ChatAdapterXXTTest$ImageLoadTask$PlaceholderLoadTask$DownloadStateListener implements RequestListener<Drawable> {
    final ChatAdapterXXTTest$ImageLoadTask$PlaceholderLoadTask outer;

    ChatAdapterXXTTest$ImageLoadTask$PlaceholderLoadTask$DownloadStateListener(ChatAdapterXXTTest$ImageLoadTask$PlaceholderLoadTask placeholderLoadTask) {
        this.outer = placeholderLoadTask;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
        this.outer.outer.adapter.loader.stop();
        this.outer.outer.message.setImgDownState("N");
        ChatMessage newMsg = ChatDao.findMessage(this.outer.outer.message);
        newMsg.setImgDownState("N");
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(newMsg);
        // Both callbacks return false, so Glide still applies its own result or error handling to
        // the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        this.outer.outer.adapter.loader.stop();
        this.outer.outer.message.setImgDownState("Y");
        // On success, lookup or update errors are swallowed, leaving the in-memory "Y" in place.
        try {
            ChatMessage newMsg = ChatDao.findMessage(this.outer.outer.message);
            newMsg.setImgDownState("Y");
            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(newMsg);
        } catch (Exception e) {
        }
        return false;
    }
}
