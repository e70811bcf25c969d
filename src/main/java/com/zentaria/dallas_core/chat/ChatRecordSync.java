package com.zentaria.dallas_core.chat;

import org.greenrobot.eventbus.EventBus;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.DbHelper;

/**
 * Keeps the inbox row (ChatRecord) of a chat in step with its newest message: the first message
 * of a chat creates the row, later ones update its preview, time, type and send state, and an
 * incoming one adds one to the unread count. Top, draft and mute settings of the row stay. The row
 * is posted on EventBus, where the inbox (FrgMsgXXT.onReceiveChatMessageEvent) puts it in its list.
 */
public final class ChatRecordSync {

    private ChatRecordSync() {
    }

    public static void updateOrInsertRecord(ChatMessage message) {
        DbHelper db = DatabaseManager.getInstance().getPrimaryHelper();
        ChatRecord latest = new ChatRecord(message);
        ChatRecord record = db.queryFirst(ChatRecord.class, "meUserName=? and friendUserName=?",
                new String[]{message.getMeUsername(), message.getFriendUsername()}, null, null);
        if (record == null) {
            db.insert(latest);
            EventBus.getDefault().post(latest);
            return;
        }
        record.setLastMessage(message.getMessageType(), message.getContent());
        record.setChatTime(latest.getChatTime());
        record.setmSendTime(latest.getmSendTime());
        record.setmMessageType(message.getMessageType());
        record.setmIsMeSend(message.isMeSend());
        record.setSendOk(message.isSendOk());
        record.setWalkieTalkie(message.getWalkieTalkie());
        if (message.getJsonMsg() != null) {
            record.setJsonMsg(message.getJsonMsg());
        }
        if (!message.isMeSend()) {
            record.updateUnReadMessageCount();
        }
        db.update(record);
        EventBus.getDefault().post(record);
    }
}
