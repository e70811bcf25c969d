package com.zentaria.iportal.secondhandmarket.message.database.msgdatabase;

import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.secondhandmarket.message.bean.ChatMessage;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;

import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.List;
import java.util.UUID;

/**
 * Reads of the market chat store: the dialog (ChatUser) between the logged-in market account and
 * a friend or room, its last-chat record (ChatRecord, keyed by the dialog's uuid) and its messages.
 * The get/query/create/userFrom methods that return a ChatUser create and store the dialog when
 * there is none yet.
 */
public class ChatDataQuery {

    private ChatDataQuery() {
    }

    private static DatabaseConnection db() {
        return DatabaseManager.getInstance().getDatabase();
    }

    /** The market account of this device (the XMPP login name). */
    private static String me() {
        return AppPrefs.getUid(App.getInstance());
    }

    /** The dialog with friend, created with friendNick when there is none. */
    public static ChatUser queryChatUser(String friend, String friendNick) {
        ChatUser user = db().queryFirst(ChatUser.class, "meUserName=? and friendUserName=? and isMulti=?",
                new String[]{me(), friend, "0"}, null);
        if (user == null) {
            user = new ChatUser();
            user.setUuid(UUID.randomUUID().toString());
            user.setFriendUsername(friend);
            user.setFriendNickname(friendNick);
            user.setMeUsername(me());
            user.setMeNickname(me());
            user.setChatJid(XmppManager.getInstance().getJid(friend));
            user.setFileJid("");
            user.setMulti(false);
            db().insert(user);
        }
        return user;
    }

    /** Same as queryChatUser. */
    public static ChatUser getChatUser(String friend, String friendNick) {
        return queryChatUser(friend, friendNick);
    }

    /** The dialog with a roster contact, named friendNick. */
    public static ChatUser createChatUser(RosterEntry entry, String friendNick) {
        return userFromEntry(entry, friendNick);
    }

    /** The dialog with a roster contact; the user name is the JID's local part. */
    public static ChatUser userFromEntry(RosterEntry entry, String name) {
        String jid = entry.getUser();
        String username = jid.contains("@") ? jid.substring(0, jid.indexOf("@")) : jid;
        return queryChatUser(username, name);
    }

    /** The group dialog of a chat room; its name is the room JID's local part. */
    public static ChatUser userFromRoom(MultiUserChat chat) {
        String roomId = chat.getRoom().toString();
        String room = roomId.contains("@") ? roomId.substring(0, roomId.indexOf("@")) : roomId;
        ChatUser user = db().queryFirst(ChatUser.class, "meUserName=? and friendUserName=? and isMulti=?",
                new String[]{me(), roomId, "1"}, null);
        if (user == null) {
            user = new ChatUser();
            user.setUuid(UUID.randomUUID().toString());
            user.setFriendUsername(roomId);
            user.setFriendNickname(room);
            user.setMeUsername(me());
            user.setMeNickname(me());
            user.setChatJid(roomId);
            user.setFileJid("");
            user.setMulti(true);
            db().insert(user);
        }
        return user;
    }

    /** The record of the dialog uuid, or null. */
    public static ChatRecord queryChatRecord(String uuid) {
        return db().queryFirst(ChatRecord.class, "uuid=?", new String[]{uuid}, null);
    }

    /** Same as queryChatRecord. */
    public static ChatRecord getChatRecord(String uuid) {
        return queryChatRecord(uuid);
    }

    /** Same as queryChatRecord. */
    public static ChatRecord findRecord(String uuid) {
        return queryChatRecord(uuid);
    }

    /** The latest record with friend, or null. */
    public static ChatRecord queryRecord(String friend) {
        return db().queryFirst(ChatRecord.class, "meUserName=? and friendUserName=?",
                new String[]{me(), friend}, "chatTime DESC");
    }

    /** Every record of the market account, latest first. */
    public static List<ChatRecord> queryAllRecords() {
        return db().queryList(ChatRecord.class, "meUserName=?", new String[]{me()}, "chatTime DESC");
    }

    /** The messages of a dialog, oldest first. */
    public static List<ChatMessage> queryMessages(ChatUser user) {
        return db().queryList(ChatMessage.class, "meUserName=? and friendUserName=?",
                new String[]{user.getMeUsername(), user.getFriendUsername()}, "mDatetime ASC");
    }
}
