package com.zentaria.iportal.secondhandmarket.message.manager;

import com.zentaria.iportal.utils.AppLog;

import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Message listeners of the joined market chat rooms. Room messages are not stored by the market
 * chat (XmppManager.saveIncomingMessage skips them), so the listener only logs them; each room
 * gets one listener however often it is registered.
 */
public class ChatRoomListeners {

    private static final Set<MultiUserChat> registered =
            Collections.newSetFromMap(new WeakHashMap<MultiUserChat, Boolean>());

    private ChatRoomListeners() {
    }

    public static synchronized void register(final MultiUserChat chat) {
        if (chat == null || registered.contains(chat)) {
            return;
        }
        registered.add(chat);
        chat.addMessageListener(new MessageListener() {
            @Override
            public void processMessage(Message message) {
                AppLog.debug("smack===room " + chat.getRoom() + " message from " + message.getFrom());
            }
        });
    }
}
