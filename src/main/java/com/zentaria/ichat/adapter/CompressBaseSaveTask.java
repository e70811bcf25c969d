/*
 * Saves the compressed picture held by the parent task to storage and marks its message as
 * downloaded. The returned path and the "Y" state are set both on the record from findMessage and
 * on the in-memory message reached through parent.owner.owner.owner. Only the looked-up record is
 * passed to updateMessage.
 */
package com.zentaria.ichat.adapter;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.util.storage.StoragePaths;

class CompressBaseSaveTask implements Runnable {
    final CompressPicDownloadTask parent;

    CompressBaseSaveTask(CompressPicDownloadTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        ChatMessage cm = ChatDao.findMessage(parent.owner.owner.owner.message);
        String picPath = StoragePaths.saveFile(parent.image, parent.owner.owner.owner.message.getFriendUsername(), parent.owner.owner.owner.message.getDatetime());
        cm.setPicCompressBase(picPath);
        cm.setImgDownState("Y");
        ChatMessage cm2 = parent.owner.owner.owner.message;
        cm2.setImgDownState("Y");
        // The path is copied from cm, so both objects end up holding the same value.
        cm2.setPicCompressBase(cm.getPicCompressBase());
        DatabaseManager.getInstance().getPrimaryHelper().updateMessage(cm);
    }
}
