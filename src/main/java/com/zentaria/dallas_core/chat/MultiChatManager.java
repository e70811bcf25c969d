/*
 * Singleton that keeps joined multi-user chats keyed by room name and owns the listeners attached
 * to XmppManager's chat managers. init registers the chat and invitation listeners and then calls
 * ChatRoomStore.init. addMultiUserChat records a room and hooks the shared message listener to it,
 * and unregisterListeners detaches the listeners again. Each registration is skipped silently when
 * XmppManager has no such manager yet, so calling init before those managers exist registers
 * nothing.
 */
package com.zentaria.dallas_core.chat;

import java.util.HashMap;

import org.jivesoftware.smackx.muc.MultiUserChat;

public class MultiChatManager {

    private static volatile MultiChatManager instance;

    private HashMap<String, MultiUserChat> multiUserChats = new HashMap<>();

    //消息接收监听器
    private IncomingMessageListener chatListener = new IncomingMessageListener();
    private MultiChatInvitationListener invitationListener = new MultiChatInvitationListener();
    private MultiChatMessageListener messageListener = new MultiChatMessageListener();

    private MultiChatManager() {
    }

    /**
     * Double-checked locking: because the field is volatile, a thread that skips the lock still
     * sees the fully built instance.
     */
    public static MultiChatManager getInstance() {
        if (instance == null) {
            synchronized (MultiChatManager.class) {
                if (instance == null) {
                    instance = new MultiChatManager();
                }
            }
        }
        return instance;
    }


    /**
     * Only calls ChatRoomStore.init; init runs it after both listeners are registered.
     */
    static void release() {
        ChatRoomStore.init();
    }


    public static void connect() {
        XmppManager.getInstance().connect();
    }

    public static void init() {
        registerChatListener();
        registerInvitationListener();
        release();
    }


    public void unregisterListeners() {
        if (XmppManager.getInstance().getChatManager() != null) {
            XmppManager.getInstance().getChatManager().removeChatListener(chatListener);
        }
        if (XmppManager.getInstance().getMultiUserChatManager() != null) {
            XmppManager.getInstance().getMultiUserChatManager().removeInvitationListener(invitationListener);
        }
        removeMessageListeners();
    }

    static void registerInvitationListener() {
        if (XmppManager.getInstance().getMultiUserChatManager() != null) {
            XmppManager.getInstance().getMultiUserChatManager().addInvitationListener(MultiChatManager.getInstance().invitationListener);
        }
    }

    static void registerChatListener() {
        if (XmppManager.getInstance().getChatManager() != null) {
            XmppManager.getInstance().getChatManager().addChatListener(MultiChatManager.getInstance().chatListener);
        }
    }

    public static void addMultiUserChat(MultiUserChat multiUserChat) {
        if (multiUserChat == null) {
            return;
        }
        // The map is keyed by getRoom(), so adding a room whose name is already present replaces
        // the stored chat.
        MultiChatManager.getInstance().multiUserChats.put(multiUserChat.getRoom(), multiUserChat);
        multiUserChat.addMessageListener(MultiChatManager.getInstance().messageListener);
    }

    public void removeMessageListeners() {
        // Only detaches the message listener; the chats stay in the map, and nothing here or in
        // init attaches the listener to them again.
        for (MultiUserChat multiUserChat : multiUserChats.values()) {
            multiUserChat.removeMessageListener(messageListener);
        }
    }
}
