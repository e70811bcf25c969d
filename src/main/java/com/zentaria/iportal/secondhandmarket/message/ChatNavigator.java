/*
 * Turns a chat target into a ChatUser, finds that user's saved ChatRecord by uuid or builds a new
 * one, and posts the record on the default EventBus. openRoom resolves a room by JID, joins it and
 * registers its listeners before deriving the user, and stops after posting. startChatWithEntry
 * and openRoomChat post the record and then launch ChatFragment through startChat, which passes
 * the user in the "ChatUser" extra.
 */
package com.zentaria.iportal.secondhandmarket.message;

import android.app.Activity;
import android.content.Intent;

import com.zentaria.iportal.secondhandmarket.message.base.DallasFragment;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.ChatDataQuery;
import com.zentaria.iportal.secondhandmarket.message.manager.ChatRoomJoiner;
import com.zentaria.iportal.secondhandmarket.message.manager.ChatRoomListeners;
import com.zentaria.iportal.secondhandmarket.message.manager.XmppManager;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smackx.muc.MultiUserChat;

public final class ChatNavigator {
    private static final String KEYBOARD_HEIGHT_KEY = "_key_store_keyboard_height";
    private static int keyboardHeight;
    private static int lastKeyboardHeight;

    /**
     * Joining and listener registration happen before the user is derived, so the room is live by
     * the time the record is posted; no screen is opened here.
     */
    public static void openRoom(String jid) {
        MultiUserChat mMultiUserChat = XmppManager.getInstance().getRoom(jid);
        ChatRoomJoiner.join(mMultiUserChat);
        ChatRoomListeners.register(mMultiUserChat);

        ChatUser user = ChatDataQuery.userFromRoom(mMultiUserChat);
        ChatRecord record = ChatDataQuery.findRecord(user.getUuid());
        // A null record means there was no earlier chat with this uuid, so subscribers still
        // receive a non-null record built from the user.
        if (null == record) {
            // 第一次点击，查询不到
            record = new ChatRecord(user);
        }
        EventBus.getDefault().post(record);

    }

    public static void startChat(Activity aty, ChatUser user) {
        ChatFragment chatFragment = new ChatFragment();
        Intent intent = new Intent(aty, ChatFragment.class);
        intent.putExtra("ChatUser", user);
        aty.startActivity(intent);
    }

    public static void startChatWithEntry(Activity aty, RosterEntry entry,
                                          String name) {
        ChatUser user = ChatDataQuery.userFromEntry(entry, name);
        ChatRecord record = ChatDataQuery.findRecord(user.getUuid());
        if (null == record) {
            // 第一次点击，查询不到
            record = new ChatRecord(user);
        }
        EventBus.getDefault().post(record);

        startChat(aty, user);
    }

    public static void openRoomChat(DallasFragment parent,
                                    MultiUserChat mMultiUserChat) {
        ChatUser user = ChatDataQuery.userFromRoom(mMultiUserChat);

        ChatRecord record = ChatDataQuery.findRecord(user.getUuid());
        if (null == record) {
            // 第一次点击，查询不到
            record = new ChatRecord(user);
        }
        EventBus.getDefault().post(record);

        // DallasFragment is accepted where startChat expects an Activity, so it is an Activity
        // subclass.
        startChat(parent, user);
    }
}
