package com.zentaria.iportal.secondhandmarket.message.manager;

import com.zentaria.iportal.app.App;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.secondhandmarket.message.bean.MultiChatRoom;
import com.zentaria.iportal.secondhandmarket.message.database.msgdatabase.DatabaseManager;
import com.zentaria.iportal.utils.AppLog;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * After the market login: listens for the one-to-one chats of the market account (each incoming
 * message is stored and posted by XmppManager.saveIncomingMessage), joins the chat rooms kept in
 * the MultiChatRoom table, and leaves every joined room on logout.
 */
public class ChatRoomJoiner {

    private static ChatRoomJoiner instance;
    /** The chat manager the listener was added to, so a second login does not add it twice. */
    private static ChatManager listenedManager;

    private final Set<MultiUserChat> joinedRooms = new LinkedHashSet<>();

    private ChatRoomJoiner() {
    }

    public static synchronized ChatRoomJoiner getInstance() {
        if (instance == null) {
            instance = new ChatRoomJoiner();
        }
        return instance;
    }

    /** Stores incoming one-to-one messages as they arrive. */
    public static synchronized void initChatListeners() {
        ChatManager chatManager = XmppManager.getInstance().getChatManager();
        if (chatManager == null || chatManager == listenedManager) {
            return;
        }
        listenedManager = chatManager;
        chatManager.addChatListener(new ChatManagerListener() {
            @Override
            public void chatCreated(Chat chat, boolean createdLocally) {
                chat.addMessageListener(new ChatMessageListener() {
                    @Override
                    public void processMessage(Chat chat, Message message) {
                        if (message.getBody() != null) {
                            XmppManager.getInstance().saveIncomingMessage(message);
                        }
                    }
                });
            }
        });
    }

    /** Joins every room kept in the MultiChatRoom table. */
    public static void joinChatRooms() {
        List<MultiChatRoom> rooms = DatabaseManager.getInstance().getDatabase()
                .queryList(MultiChatRoom.class, null, null, null);
        for (MultiChatRoom room : rooms) {
            MultiUserChat chat = XmppManager.getInstance().getRoom(room.getRoomJid());
            join(chat);
            ChatRoomListeners.register(chat);
        }
    }

    /** Joins the room under the market account's name, unless already joined. */
    public static void join(MultiUserChat chat) {
        if (chat == null) {
            return;
        }
        try {
            if (!chat.isJoined()) {
                chat.join(AppPrefs.getUid(App.getInstance()));
            }
            synchronized (getInstance().joinedRooms) {
                getInstance().joinedRooms.add(chat);
            }
        } catch (Exception e) {
            AppLog.debug("smack===join room failed: " + e);
        }
    }

    /** Leaves every room joined through join. */
    public void leaveChatRooms() {
        synchronized (joinedRooms) {
            for (MultiUserChat chat : joinedRooms) {
                try {
                    if (chat.isJoined()) {
                        chat.leave();
                    }
                } catch (Exception e) {
                    AppLog.debug("smack===leave room failed: " + e);
                }
            }
            joinedRooms.clear();
        }
    }
}
