/*
 * Records the outcome of the full-image Glide load started by BitmapDisplayTask. It writes image
 * state "Y" or "N" to the in-memory message and to its database row, and on success it also
 * notifies the adapter's load callback.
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

class FullImageLoadListener implements RequestListener<Drawable> {

    final BitmapDisplayTask displayTask;

    FullImageLoadListener(BitmapDisplayTask displayTask) {
        this.displayTask = displayTask;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The in-memory state is set before the database row is looked up and written.
        displayTask.imageLoadTask.message.setImgDownState("N");
        //主线程更新数据库，保存图片是否下载成功的标识
        ChatMessage message = ChatDao.findMessage(displayTask.imageLoadTask.message);
        message.setImgDownState("N");
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(message);
        // Returning false keeps Glide's normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        displayTask.imageLoadTask.adapter.loadCallback.onLoaded();
        displayTask.imageLoadTask.message.setImgDownState("Y");
        // Database errors are caught and ignored, so the image still shows when the row cannot be
        // updated.
        try {
            //主线程更新数据库，保存图片是否下载成功的标识
            ChatMessage message = ChatDao.findMessage(displayTask.imageLoadTask.message);
            message.setImgDownState("Y");
            DatabaseManager.getInstance().getPrimaryHelper().updateMessage(message);
        } catch (Exception e) {

        }

        // Returning false lets Glide put the drawable into the view.
        return false;
    }
}
