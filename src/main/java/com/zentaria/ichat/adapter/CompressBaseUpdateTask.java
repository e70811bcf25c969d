/*
 * Stores a downloaded compressed bitmap on the device and records it for its message. It reads the
 * current database row and saves the bitmap under the friend's username and the message datetime.
 * The returned value and an image state of "Y" go to both the row and the in-memory message, and
 * then the row is written.
 */
package com.zentaria.ichat.adapter;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.util.storage.StoragePaths;

class CompressBaseUpdateTask implements Runnable {
    final BitmapSaveTask saveTask;

    CompressBaseUpdateTask(BitmapSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public void run() {
        // The row is looked up fresh, so the update changes only these two fields on top of what
        // the database holds.
        ChatMessage message1 = ChatDao.findMessage(saveTask.callback.imageDownloadTask.clickListener.message);
        message1.setPicCompressBase(StoragePaths.saveCompressBitmap(saveTask.bitmap,
                saveTask.callback.imageDownloadTask.clickListener.message.getFriendUsername(),
                saveTask.callback.imageDownloadTask.clickListener.message.getDatetime()));
        message1.setImgDownState("Y");
        // The in-memory message gets the same values, so the adapter sees the saved image without
        // reading the database again.
        saveTask.callback.imageDownloadTask.clickListener.message.setImgDownState("Y");
        saveTask.callback.imageDownloadTask.clickListener.message.setPicCompressBase(message1.getPicCompressBase());
        //更新数据库，保存图片压缩固定版
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(message1);
    }
}
