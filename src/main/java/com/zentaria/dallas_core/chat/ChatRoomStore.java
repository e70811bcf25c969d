package com.zentaria.dallas_core.chat;

import com.zentaria.dallas_core.bean.msgbean.MultiChatRoom;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;

import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * The group rooms this user has joined, kept in the MultiChatRoom table (room jid and date).
 */
public final class ChatRoomStore {

    private ChatRoomStore() {
    }

    /** Makes sure the table exists for the current user's database. */
    public static void init() {
        DatabaseManager.getInstance().getPrimaryHelper().createTable(MultiChatRoom.class);
    }

    /** Remembers a joined room, stamped with the current time. */
    public static void saveChatRoom(MultiUserChat room) {
        DatabaseManager.getInstance().getPrimaryHelper().insert(new MultiChatRoom(room.getRoom()));
    }
}
