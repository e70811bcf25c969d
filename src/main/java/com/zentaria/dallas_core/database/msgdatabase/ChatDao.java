/*
 * Static queries and updates over the chat tables: ChatMessage rows, ChatRecord summaries,
 * ChatUser conversation partners and HistoryMsgBean entries, mostly keyed by the pair meUserName
 * and friendUserName. Each call fetches its helper from the DatabaseManager singleton when it
 * runs; most use the primary helper, while the grouped, date-ordered, between-users and
 * all-messages reads use the secondary helper, which DatabaseManager rebuilds when its config
 * changes. The getOrCreate methods look up a ChatUser for the employee number from AppPrefs and
 * insert a new one when the lookup returns null, so a repeated call returns the stored row. Three
 * updates move messages between notifyStatus values 0, 1 and 2.
 */
package com.zentaria.dallas_core.database.msgdatabase;

import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.bean.msgbean.HistoryMsgBean;
import com.zentaria.dallas_core.util.prefs.AppPrefs;

import java.util.List;

import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChatDao {

    /**
     * Reads from the secondary helper, so the rows come from whatever database that helper's
     * current config names, not from the primary database the other lookups use.
     */
    public static List<ChatMessage> getMessagesGroupedByFriend() {
        return DatabaseManager.getInstance().getSecondaryHelper().queryGroupBy(ChatMessage.class, "friendUserName");
    }

    public static List<ChatMessage> getMessagesOrderedByDate() {
        return DatabaseManager.getInstance().getSecondaryHelper().queryOrderBy(ChatMessage.class, "dateTime");
    }

    /**
     * Finds a stored copy only when owner, partner, text and timestamp all match; a message that
     * differs in any of these four fields is not found.
     */
    public static ChatMessage findMessage(ChatMessage message) {
        return DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatMessage.class, "meUserName=? and friendUserName=? and message=? and mDatetime=?",
                        new String[]{message.getMeUsername(), message.getFriendUsername(), message.getContent(), message.getDatetime()},
                        "", "")
                ;
    }

    public static List<ChatMessage> getMessagesForUser(ChatUser user) {
        return DatabaseManager.getInstance().getPrimaryHelper().queryList(ChatMessage.class, "meUserName=? and friendUserName=?",
                new String[]{user.getMeUsername(), user.getFriendUsername()}, "mDatetime", "ASC");
    }

    /**
     * The lower bound is inclusive, so a message stamped exactly at dateTime is returned; results
     * run newest first.
     */
    public static List<ChatMessage> getMessagesSince(ChatUser user, String dateTime) {
        return DatabaseManager.getInstance().getPrimaryHelper()
                .findList(ChatMessage.class, "meUserName=? and friendUserName=? and mDatetime>=?",
                        new String[]{user.getMeUsername(), user.getFriendUsername(), dateTime},
                        "mDatetime", "DESC");
    }

    public static List<ChatMessage> getMessagesByName(String name) {
        return DatabaseManager.getInstance().getPrimaryHelper().findAllByKey(name, ChatMessage.class);
    }


    public static List<ChatMessage> getMessagesBetween(String meUserName, String friendUserName) {
        return DatabaseManager.getInstance().getSecondaryHelper().selectList(ChatMessage.class,
                "meUserName=? and friendUserName=?", new String[]{meUserName, friendUserName}, "mDatetime", "DESC");
    }

    /**
     * Covers every conversation at once, newest first, with no meUserName filter.
     */
    public static List<ChatMessage> getAllMessages() {
        return DatabaseManager.getInstance().getSecondaryHelper()
                .queryAll(ChatMessage.class, "mDatetime", "DESC");
    }

    /**
     * 根据时间降序得到所有的数据对象
     */
    public static List<ChatMessage> getMessagesDescending(ChatUser user) {
        return DatabaseManager.getInstance().getPrimaryHelper().queryList(ChatMessage.class, "meUserName=? and friendUserName=?",
                new String[]{user.getMeUsername(), user.getFriendUsername()}, "mDatetime", "DESC");
    }


    /**
     * start and capacity are passed unchanged to the helper's paging, over the same newest-first
     * order that getMessagesDescending uses.
     */
    public static List<ChatMessage> getMessagesPage(ChatUser user, int start, int capacity) {
        return DatabaseManager.getInstance().getPrimaryHelper()
                .queryPage(ChatMessage.class, "meUserName=? and friendUserName=?",
                        new String[]{user.getMeUsername(), user.getFriendUsername()}, start, capacity,
                        "mDatetime", "DESC");
    }

    /**
     * The bound is strict, so begin itself is excluded: passing the timestamp of the oldest
     * message already loaded yields only older ones, newest first, and offset then skips rows
     * within that older range.
     */
    public static List<ChatMessage> getMessagesPageBefore(ChatUser user,String begin, int offset, int capacity) {
        return DatabaseManager.getInstance().getPrimaryHelper()
                .queryPage(ChatMessage.class, "meUserName=? and friendUserName=? and mDatetime<?",
                        new String[]{user.getMeUsername(), user.getFriendUsername(), begin}, offset, capacity,
                        "mDatetime", "DESC");
    }

    /**
     * Matches on sendTime instead of content and mDatetime, so two messages in one conversation
     * with the same send time cannot be told apart here.
     */
    public static ChatMessage findMessageBySendTime(ChatMessage message) {
        return DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatMessage.class, "meUserName=? and friendUserName=? and sendTime=?",
                        new String[]{message.getMeUsername(), message.getFriendUsername(), message.getmSendTime()},
                        "", "")
                ;
    }

    /**
     * Takes the first row of a descending chatTime sort, which is the conversation's most recent
     * record.
     */
    public static ChatRecord getLatestRecord(ChatUser user) {
        return DatabaseManager.getInstance().getPrimaryHelper()
                .queryFirst(ChatRecord.class, "meUserName=? and friendUserName=?",
                        new String[]{user.getMeUsername(), user.getFriendUsername()},
                        "chatTime", "DESC");
    }

    /**
     * 获得最近聊天记录对象
     */
    public static ChatRecord getRecord(String friendName) {

        // Passes friendName straight to findByKey; no meUserName condition is applied here.
        return DatabaseManager.getInstance().getPrimaryHelper().findByKey(ChatRecord.class, friendName);

    }

    /**
     * Same lookup as getLatestRecord, but it takes the two names directly instead of a ChatUser.
     */
    public static ChatRecord getLatestRecordFor(String meUserName,String friendUserName) {
        return DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatRecord.class,
                "meUserName=? and friendUserName=?", new String[]{meUserName, friendUserName},
                "chatTime", "DESC"
        );
    }

    /**
     * 获取和当前登录用户的所有聊天记录
     */
    public static List<ChatRecord> getRecordsForCurrentUser() {
       // The employee number is lowercased before matching, which is the same form getOrCreateUser
       // uses.
       return DatabaseManager.getInstance().getPrimaryHelper().queryList(ChatRecord.class, "meUserName=?",
                new String[]{AppPrefs.getEmpNo().toLowerCase()},  "chatTime", "DESC");
    }

    /**
     * 通过房间ID返回群对象
     *
     * @param roomId
     */
    public static ChatUser getOrCreateMultiUser(String roomId) {
        String fullId = roomId + "@conference.chat.example";
        String room = fullId.substring(0, fullId.indexOf("@conference."));
        // Here the employee number is matched as stored, not lowercased, and isMulti is compared
        // to the text "true".
        ChatUser user =   DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatUser.class,
                "meUserName=? and friendUserName=? and isMulti=?",
                new String[]{AppPrefs.getEmpNo(), fullId, "true"},
                "", "");
        // A null result means no group entry exists yet; the new ChatUser is inserted so that
        // later calls find it.
        if (user == null) {
            user = new ChatUser(fullId, room, true);
            DatabaseManager.getInstance().getPrimaryHelper().insert(user);

        }
        return user;
    }

    /**
     * 获得当前登录用户和指定用户的聊天对象，如果不存在则会新建一个
     *
     * @param username 用户名
     * @param nickName 昵称
     */
    public static ChatUser getOrCreateUser(String username, String nickName) {

        // Looks up by lowercased employee number and username; on a miss, a ChatUser built only
        // from username and nickName is saved.
        ChatUser user = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatUser.class,
                "meUserName=? and friendUserName=?",
                new String[]{AppPrefs.getEmpNo().toLowerCase(), username},
                "", "");

        if (user == null) {
            // 创建新用户
            user = new ChatUser(username, nickName);
            // 保存起来
            DatabaseManager.getInstance().getPrimaryHelper().insert(user);
        }
        return user;
    }

    public static ChatUser getOrCreateUserFromEntry(RosterEntry entry, String displayName) {
        // Keeps only the part before the first "@": "alice@host/res" becomes "alice", and a user
        // without "@" passes through unchanged.
        String username = entry.getUser().contains("@") ? entry.getUser().substring(0, entry.getUser().indexOf("@")) : entry.getUser();

        return getOrCreateUser(username, displayName);

    }

    /**
     * 从一个多人聊天会话获得ChatUser，如果不存在则会新建
     *
     * @param chat
     */
    public static ChatUser getOrCreateMultiUserChat(MultiUserChat chat) {
        String roomId = chat.getRoom();
        // The room JID must contain "@conference."; otherwise indexOf returns -1 and substring
        // throws StringIndexOutOfBoundsException. The stored friend name is the full JID from the
        // chat.
        String room = roomId.substring(0, roomId.indexOf("@conference."));

        ChatUser user = DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatUser.class,
                "meUserName=? and friendUserName=? and isMulti=?",
                new String[]{AppPrefs.getEmpNo(), roomId, "true"},
                "", "");

        if (user == null) {
            user = new ChatUser(roomId, room, true);
            DatabaseManager.getInstance().getPrimaryHelper().insert(user);
        }
        return user;
    }


    /**
     * 通过工号和房间ID获取群聊历史消息信息
     *
     * @param RoomId 群号
     */
    public static HistoryMsgBean findHistoryMsg(String Empno, String RoomId) {
        // The columns here are EmpNo and RoomId, and both are compared exactly as passed, with no
        // lowercasing.
        return DatabaseManager.getInstance().getPrimaryHelper()
                .queryFirst(HistoryMsgBean.class, "EmpNo=? and RoomId=?",
                        new String[]{Empno, RoomId}, "", "");
    }

    /**
     * @param chatUser 聊天对象
     * @param begin    起始偏移量
     * @param index    页索引
     * @param limit    每页显示多少条
     * @return 返回每页消息集合
     */
    public static List<ChatMessage> getMessagePage(final ChatUser chatUser, int begin, int index, int limit) {
        // LIMIT and OFFSET are bound as string parameters, and the offset is index * limit +
        // begin: begin 5, index 2 and limit 20 skip 45 rows and return rows 46 to 65 of the
        // newest-first list.
        String sql = "SELECT * FROM ChatMessage WHERE meUserName=? and friendUserName=? ORDER BY mDatetime DESC  LIMIT ? OFFSET ?";
        return DatabaseManager.getInstance().getPrimaryHelper().rawQuery(ChatMessage.class, sql,
                new String[]{chatUser.getMeUsername(), chatUser.getFriendUsername(), String.valueOf(limit), String.valueOf(index * limit + begin)});

    }


    /**
     * Marks all messages of a conversation with notifyStatus 0 or 1 as read (notifyStatus 2)
     *
     * @param myName
     * @param toName
     */
    public static void markAllAsRead(String myName, String toName) {
        // Both states 0 and 1 end as 2, and no method here moves a message out of 2.
        String sql = "UPDATE ChatMessage SET notifyStatus=? WHERE meUserName=? and friendUserName=? and (notifyStatus=? or notifyStatus=?)";
        DatabaseManager.getInstance().getPrimaryHelper()
                .execSQL(sql, new String[]{"2", myName, toName, "0", "1"})
        ;
    }

    /**
     * Sets notifyStatus from 1 back to 0 for all messages of a conversation
     *
     * @param name
     * @param toName
     */
    public static void markAsUnnotified(String name, String toName) {
        // Only rows at 1 change, which reverses markAsNotified.
        String sql = "UPDATE ChatMessage SET notifyStatus=? WHERE meUserName=? and friendUserName=? and notifyStatus=?";
        DatabaseManager.getInstance().getPrimaryHelper().execSQL(sql, new String[]{"0", name, toName, "1"})
        ;

    }


    public static void markAsNotified(String name, String toName) {
        // Moves rows from 0 to 1 and leaves rows already at 1 or 2 untouched.
        String sql = "UPDATE ChatMessage SET notifyStatus=? WHERE meUserName=? and friendUserName=? and notifyStatus=?";
        DatabaseManager.getInstance().getPrimaryHelper().execSQL(sql, new String[]{"1", name, toName, "0"})
        ;

    }
}
