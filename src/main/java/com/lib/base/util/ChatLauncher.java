/*
 * Opens chat screens for one-to-one and multi-user chats, and announces rooms. The entry points
 * resolve or build a ChatUser from a roster entry, a user name, a room name, a jid or a
 * MultiUserChat. They then funnel into startChat or startChatWithExtra, which choose the fragment
 * type, fill its argument Bundle and set MultiChatMessageListener.lastSender. The fragment is
 * pushed through the parent fragment's support delegate when there is a parent. postChatRecord
 * separately registers and stores a room and posts its ChatRecord on the EventBus.
 */
package com.lib.base.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.bean.msgbean.GroupFriendsBean;
import com.zentaria.dallas_core.chat.MultiChatManager;
import com.zentaria.dallas_core.chat.MultiChatMessageListener;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.chat.ChatRoomStore;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.fragments.DallasFragment;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.ichat.frg.BaseMsgXXTFragment;
import com.zentaria.ichat.frg.ChatXXTFragment;
import com.zentaria.ichat.frg.MultiChatXXTFragment;

import com.zentaria.dallas_core.util.prefs.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smackx.muc.MultiUserChat;

public final class ChatLauncher {

    private static int width, height;
    private static final String keyboardHeightKey = "_key_store_keyboard_height";

    /**
     * The order matters: the room is registered and saved before the ChatUser is fetched or
     * created, because its uuid is the key for the stored record.
     */
    public static void postChatRecord(String jid) {
        MultiUserChat multiUserChat = XmppManager.getInstance().getMultiUserChat(jid);
        MultiChatManager.addMultiUserChat(multiUserChat);
        ChatRoomStore.saveChatRoom(multiUserChat);
        ChatUser chatUser = ChatDao.getOrCreateMultiUserChat(multiUserChat);
        ChatRecord chatRecord = ChatDao.getRecord(chatUser.getUuid());
        // With no stored record, a new ChatRecord built from the user is posted; it is not
        // persisted here.
        if (chatRecord == null) {
            chatRecord = new ChatRecord(chatUser);
        }
        EventBus.getDefault().post(chatRecord);
    }

    public static void startChat(DallasFragment baseMsgFragment, ChatUser chatUser, GroupFriendsBean bean) {
        BaseMsgXXTFragment messageFragment;
        // Users whose friend name matches a listed value such as "warn" get no chat screen;
        // otherwise multi users get the group fragment and others the one-to-one fragment.
        if (TextUtils.equals(chatUser.getFriendUsername(), "") || TextUtils.equals(chatUser.getFriendUsername(), "") || TextUtils.equals(chatUser.getFriendUsername(), "warn")) {
            messageFragment = null;
        } else if (chatUser.isMulti()) {
            messageFragment = new MultiChatXXTFragment();
        } else {
            messageFragment = new ChatXXTFragment();
        }
        // no chat page is opened for these users
        if (messageFragment == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Arguments go under the keys "ChatUser" and "GroupFriendsBean"; callers in this class
        // pass a null bean.
        bundle.putParcelable("ChatUser", chatUser);
       bundle.putSerializable("GroupFriendsBean", bean);
        messageFragment.setArguments(bundle);
        // lastSender is set before the fragment starts, so it already names this friend when the
        // page opens.
        MultiChatMessageListener.lastSender = chatUser.getFriendUsername();

        // A fragment nested in a parent DallasFragment has the parent start the chat page;
        // otherwise the fragment starts it itself.
        if (baseMsgFragment.getParentDallasFragment() != null) {
            baseMsgFragment.getParentDallasFragment().getSupportDelegate().start(messageFragment);
        } else {
            baseMsgFragment.getSupportDelegate().start(messageFragment);
        }
    }
    public static void startChatWithExtra(DallasFragment baseMsgFragment, ChatUser chatUser, GroupFriendsBean bean,String corporationId) {
        BaseMsgXXTFragment messageFragment;
        if (TextUtils.equals(chatUser.getFriendUsername(), "") || TextUtils.equals(chatUser.getFriendUsername(), "") || TextUtils.equals(chatUser.getFriendUsername(), "warn")) {
            messageFragment = null;
        } else if (chatUser.isMulti()) {
            messageFragment = new MultiChatXXTFragment();
        } else {
            messageFragment = new ChatXXTFragment();
        }
        // no chat page is opened for these users
        if (messageFragment == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChatUser", chatUser);
        bundle.putSerializable("GroupFriendsBean", bean);
        // Differs from startChat only by adding corporationId as an extra Serializable argument.
        bundle.putSerializable("", corporationId);
        messageFragment.setArguments(bundle);
        MultiChatMessageListener.lastSender = chatUser.getFriendUsername();

        if (baseMsgFragment.getParentDallasFragment() != null) {
            baseMsgFragment.getParentDallasFragment().getSupportDelegate().start(messageFragment);
        } else {
            baseMsgFragment.getSupportDelegate().start(messageFragment);
        }
    }

    public static void startChatWithRoster(DallasFragment baseMsgFragment, RosterEntry rosterEntry, String friendNickName) {
        ChatUser chatUser;
        // The friend name is the roster user's text before its first '@', e.g. "user1@host" gives
        // "user1", and it is looked up against the lower-cased employee number.
        chatUser = findChatUser(AppPrefs.getEmpNo().toLowerCase(), rosterEntry.getUser().contains("@") ? rosterEntry.getUser().substring(0, rosterEntry.getUser().indexOf("@")) : rosterEntry.getUser());
        if (chatUser == null) {
            // The ChatUser built when none is stored keeps the full roster jid as its chat jid and
            // is not saved here.
            chatUser = new ChatUser();
            chatUser.setChatJid(rosterEntry.getUser());
            chatUser.setFriendUsername(rosterEntry.getUser().contains("@") ? rosterEntry.getUser().substring(0, rosterEntry.getUser().indexOf("@")) : rosterEntry.getUser());
            chatUser.setFriendNickname(friendNickName);
            chatUser.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
            chatUser.setMeNickname(AppPrefs.getEmpName());
        }
        startChat(baseMsgFragment, chatUser, null);
    }

    public static void startChatWithUser(DallasFragment baseMsgFragment, String friendName, String friendNickName) {
        // ChatDao supplies an existing or newly created user for the friend name.
        ChatUser chatUser = ChatDao.getOrCreateUser(friendName, friendNickName);
        startChat(baseMsgFragment, chatUser, null);
    }


    public static void startMultiChat(DallasFragment baseMsgFragment, String friendName) {
        try {
            ChatUser chatUser = findChatUser(AppPrefs.getEmpNo().toLowerCase(), friendName);
            if (chatUser == null) {
                chatUser = new ChatUser();
                // For an unknown room, XmppManager builds the jid with the multi flag true, and
                // the room name doubles as nickname.
                chatUser.setChatJid(XmppManager.getInstance().buildChatJid(friendName, true));
                chatUser.setFriendUsername(friendName);
                chatUser.setFriendNickname(friendName);
                chatUser.setMeUsername(AppPrefs.getEmpNo().toLowerCase());
                chatUser.setMeNickname(AppPrefs.getEmpName());
                chatUser.setMulti(true);
            }
            startChat(baseMsgFragment, chatUser, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startChatFromJid(DallasFragment dallasFragment, String jid,String corporationId) {
        try {
            ChatUser chatUser = ChatDao.getOrCreateMultiUser(jid);
            LogUtils2.error("smack==chatUser.getChatJid()=========" + chatUser.getChatJid());
            int chatCount = chatUser.getFriendUsername().indexOf("@conference.");
            chatUser.setFriendUsername(chatUser.getFriendUsername().substring(0, chatCount));
            startChatWithExtra(dallasFragment, chatUser, null,corporationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void startMultiChatRoom(DallasFragment baseMsgFragment, MultiUserChat friendName) {
        try {
            ChatUser chatUser = ChatDao.getOrCreateMultiUserChat(friendName);
            LogUtils2.error("smack==chatUser.getChatJid()=========" + chatUser.getChatJid());
            // Same trimming as startChatFromJid, but the page opens through startChat without a
            // corporationId.
            int chatCount = chatUser.getFriendUsername().indexOf("@conference.");
            chatUser.setFriendUsername(chatUser.getFriendUsername().substring(0, chatCount));
            startChat(baseMsgFragment, chatUser, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The stored chat user of this account with that friend, or null when there is none yet. */
    private static ChatUser findChatUser(String meUserName, String friendUserName) {
        // Callers pass the employee number lower-cased, so only rows stored with a lower-case
        // meUserName match.
        return DatabaseManager.getInstance().getPrimaryHelper().queryFirst(ChatUser.class,
                "meUserName=? and friendUserName=?", new String[]{meUserName, friendUserName}, "", "");
    }
}
