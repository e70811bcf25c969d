package com.zentaria.dallas_core.chat;

import android.text.TextUtils;

import com.zentaria.dallas_core.bean.msgbean.LoginResult;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.util.log.LogUtils2;
import com.zentaria.smack_im.VCardFields;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.roster.packet.RosterPacket;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.vcardtemp.VCardManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * The one XMPP connection of the chat module (Smack 4.1, TCP). Host and port come from the gateway
 * (serverHost/serverPort from getHomeSetting, xmppServerIp/xmppPort from GetConnectServer; the
 * last one set wins); users are {@code <empno>@chat.example}, rooms
 * {@code <id>@conference.chat.example}. Login is empno/empno, plain (no TLS). Incoming messages go
 * through IncomingMessageListener (1:1) and MultiChatMessageListener (rooms), which
 * MultiChatManager registers; offline messages fetched over HTTP go the same way through
 * processMessage.
 */
public class XmppManager {
    public static final String DOMAIN = "chat.example";
    public static final String CONFERENCE = "conference." + DOMAIN;
    public static final String RESOURCE = "app";

    /** XMPP host and port from getHomeSetting. */
    public static String serverHost;
    public static int serverPort = 5222;
    /** XMPP host and port from GetConnectServer. */
    public static String xmppServerIp;
    public static int xmppPort = 5222;

    private static XmppManager instance;

    private XMPPTCPConnection connection;
    private final Map<String, Chat> chats = new HashMap<>();
    private final ConnectionStateListener connectionListener = new ConnectionStateListener();
    private int reconnectCount;
    private int carbonsState = -1;
    private boolean carbonsEnabled;

    private XmppManager() {
    }

    public static synchronized XmppManager getInstance() {
        if (instance == null) {
            instance = new XmppManager();
        }
        return instance;
    }

    private String host() {
        if (!TextUtils.isEmpty(xmppServerIp)) {
            return xmppServerIp;
        }
        return serverHost;
    }

    private int port() {
        return !TextUtils.isEmpty(xmppServerIp) ? xmppPort : serverPort;
    }

    /**
     * The connection, created (not yet connected) on first use; null while no host is known.
     */
    public synchronized XMPPTCPConnection getConnection() {
        if (connection == null) {
            String host = host();
            if (TextUtils.isEmpty(host)) {
                LogUtils2.error("smack===XmppManager===no server host");
                return null;
            }
            SmackConfiguration.setDefaultPacketReplyTimeout(15000);
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setHost(host)
                    .setPort(port())
                    .setServiceName(DOMAIN)
                    .setResource(RESOURCE)
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setSendPresence(true)
                    .build();
            connection = new XMPPTCPConnection(config);
            connection.addConnectionListener(connectionListener);
            ReconnectionManager.getInstanceFor(connection).enableAutomaticReconnection();
        }
        return connection;
    }

    /** Connects if not connected; false when that fails. */
    public boolean connect() {
        XMPPTCPConnection conn = getConnection();
        if (conn == null) {
            return false;
        }
        if (conn.isConnected()) {
            return true;
        }
        try {
            conn.connect();
            return true;
        } catch (Exception e) {
            LogUtils2.error("smack===XmppManager===connect " + e.getMessage());
            return false;
        }
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected() && connection.isAuthenticated();
    }

    public LoginResult login(String username, String password) {
        try {
            if (!connect()) {
                return new LoginResult(false, "connect failed");
            }
            if (!connection.isAuthenticated()) {
                connection.login(username, password);
            }
            return new LoginResult(new User(username, password), true);
        } catch (Exception e) {
            LogUtils2.error("smack===XmppManager===login " + e.getMessage());
            return new LoginResult(false, e.getMessage());
        }
    }

    /** In-band registration (XEP-0077) with the given attributes ("name"). */
    public boolean registerUser(String username, String password, Map<String, String> attributes) {
        try {
            if (!connect()) {
                return false;
            }
            AccountManager accountManager = AccountManager.getInstance(connection);
            accountManager.sensitiveOperationOverInsecureConnection(true);
            accountManager.createAccount(username, password, attributes);
            return true;
        } catch (Exception e) {
            LogUtils2.error("smack===XmppManager===register " + e.getMessage());
            return false;
        }
    }

    public boolean disconnect() {
        synchronized (this) {
            if (connection == null) {
                return false;
            }
            MultiChatManager.getInstance().unregisterListeners();
            connection.removeConnectionListener(connectionListener);
            connection.disconnect();
            connection = null;
            chats.clear();
            carbonsEnabled = false;
        }
        return true;
    }

    public void setReconnectCount(int count) {
        this.reconnectCount = count;
    }

    /** Registers the chat, invitation and room listeners on the current connection. */
    public void startChatListeners() {
        MultiChatManager.init();
    }

    /** Connection state listener and automatic reconnection. */
    public void registerListeners() {
        XMPPTCPConnection conn = getConnection();
        if (conn != null) {
            conn.removeConnectionListener(connectionListener);
            conn.addConnectionListener(connectionListener);
            ReconnectionManager.getInstanceFor(conn).enableAutomaticReconnection();
        }
    }

    /** State 0 asks for message carbons (XEP-0280) on the next sendCarbonsIq; other values do not. */
    public void setCarbonsState(int state) {
        this.carbonsState = state;
        if (state == 0) {
            sendCarbonsIq();
        }
    }

    public boolean isCarbonsEnabled() {
        return carbonsEnabled;
    }

    /**
     * Enables message carbons (XEP-0280) with an {@code <enable xmlns="urn:xmpp:carbons:2"/>} IQ;
     * true when the server answered with a result.
     */
    public boolean sendCarbonsIq() {
        if (!isConnected()) {
            return false;
        }
        try {
            IQ enable = new IQ("enable", "urn:xmpp:carbons:2") {
                @Override
                protected IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
                    xml.setEmptyElement();
                    return xml;
                }
            };
            enable.setType(IQ.Type.set);
            connection.createPacketCollectorAndSend(enable).nextResultOrThrow();
            carbonsEnabled = true;
            return true;
        } catch (Exception e) {
            LogUtils2.error("smack===XmppManager===carbons " + e.getMessage());
            return false;
        }
    }

    public ChatManager getChatManager() {
        return connection == null ? null : ChatManager.getInstanceFor(connection);
    }

    public MultiUserChatManager getMultiUserChatManager() {
        return connection == null ? null : MultiUserChatManager.getInstanceFor(connection);
    }

    /** Full jid of a user or a room; a name that already holds "@" is returned as it is. */
    public String buildChatJid(String name, boolean isMulti) {
        if (name == null) {
            return null;
        }
        if (name.contains("@")) {
            return name;
        }
        return name + "@" + (isMulti ? CONFERENCE : DOMAIN);
    }

    public String getRoomJid(String room) {
        return buildChatJid(room, true);
    }

    /** The 1:1 chat with a jid (or user name), created on first use; null without connection. */
    public synchronized Chat getChat(String jid) {
        ChatManager chatManager = getChatManager();
        if (chatManager == null || jid == null) {
            return null;
        }
        String full = buildChatJid(jid, false);
        Chat chat = chats.get(full);
        if (chat == null) {
            chat = chatManager.createChat(full);
            chats.put(full, chat);
        }
        return chat;
    }

    /** The room with a jid (or room id); the room is not joined here. */
    public MultiUserChat getMultiUserChat(String roomJid) {
        MultiUserChatManager manager = getMultiUserChatManager();
        if (manager == null || roomJid == null) {
            return null;
        }
        return manager.getMultiUserChat(getRoomJid(roomJid));
    }

    /**
     * Joins a room with a nickname; history is not requested (offline group messages come from the
     * gateway), so the join date is only logged. Null when joining failed.
     */
    public MultiUserChat joinMultiUserChat(String room, String nickname, String password, String inMucDate) {
        MultiUserChat muc = getMultiUserChat(room);
        if (muc == null) {
            return null;
        }
        try {
            if (!muc.isJoined()) {
                DiscussionHistory history = new DiscussionHistory();
                history.setMaxStanzas(0);
                muc.join(nickname, password, history, SmackConfiguration.getDefaultPacketReplyTimeout());
            }
            LogUtils2.debug("smack===joinMultiUserChat " + room + " since " + inMucDate);
            return muc;
        } catch (Exception e) {
            LogUtils2.error("smack===joinMultiUserChat " + e.getMessage());
            return null;
        }
    }

    /** Creates (or joins, if it exists) a room and accepts the default configuration. */
    public MultiUserChat createMultiUserChat(String room, String nickname, String password, String subject) {
        MultiUserChat muc = getMultiUserChat(room);
        if (muc == null) {
            return null;
        }
        try {
            if (muc.createOrJoin(nickname, password, null, SmackConfiguration.getDefaultPacketReplyTimeout())) {
                if (TextUtils.isEmpty(password)) {
                    muc.sendConfigurationForm(new org.jivesoftware.smackx.xdata.Form(org.jivesoftware.smackx.xdata.packet.DataForm.Type.submit));
                } else {
                    org.jivesoftware.smackx.xdata.Form form = muc.getConfigurationForm().createAnswerForm();
                    form.setAnswer("muc#roomconfig_passwordprotectedroom", true);
                    form.setAnswer("muc#roomconfig_roomsecret", password);
                    muc.sendConfigurationForm(form);
                }
            }
            if (subject != null) {
                muc.changeSubject(subject);
            }
            return muc;
        } catch (Exception e) {
            LogUtils2.error("smack===createMultiUserChat " + e.getMessage());
            return null;
        }
    }

    public VCard getVCard(String username) {
        if (!isConnected() || username == null) {
            return null;
        }
        try {
            return VCardManager.getInstanceFor(connection).loadVCard(buildChatJid(username, false));
        } catch (Exception e) {
            LogUtils2.error("smack===getVCard " + e.getMessage());
            return null;
        }
    }

    /** The own vCard with the portal fields (role, avatar, account info, names). */
    public boolean updateVCard(String role, String avatar, String accountInfo, String name, String userno,
                               String enname, String chname) {
        if (!isConnected()) {
            return false;
        }
        try {
            VCard vCard = new VCard();
            vCard.setField(VCardFields.ROLEID, role);
            vCard.setField(VCardFields.AVATAR, avatar);
            vCard.setField(VCardFields.ACCOUNTINFO, accountInfo);
            vCard.setNickName(name);
            vCard.setField(VCardFields.USERNAME, name);
            vCard.setField(VCardFields.USERNO, userno);
            vCard.setField(VCardFields.ENNAME, enname);
            vCard.setField(VCardFields.CHINESENAME, chname);
            VCardManager.getInstanceFor(connection).saveVCard(vCard);
            return true;
        } catch (Exception e) {
            LogUtils2.error("smack===updateVCard " + e.getMessage());
            return false;
        }
    }

    public Roster getRoster() {
        return connection == null ? null : Roster.getInstanceFor(connection);
    }

    public RosterEntry getRosterEntry(String username) {
        Roster roster = getRoster();
        return roster == null || username == null ? null : roster.getEntry(buildChatJid(username, false));
    }

    public Set<RosterEntry> getRosterEntries() {
        Roster roster = getRoster();
        return roster == null ? new HashSet<RosterEntry>() : roster.getEntries();
    }

    public void addPresenceListener(StanzaListener listener) {
        if (getConnection() != null) {
            connection.addAsyncStanzaListener(listener, new StanzaTypeFilter(Presence.class));
        }
    }

    /** Listener for roster pushes (friend added or removed). */
    public void addRosterListener(StanzaListener listener) {
        if (getConnection() != null) {
            connection.addAsyncStanzaListener(listener, new StanzaTypeFilter(RosterPacket.class));
        }
    }

    /**
     * Hands a message that came another way (offline messages from the gateway) to the same
     * listeners as a live one: rooms to MultiChatMessageListener, 1:1 messages to the listeners
     * of their chat.
     */
    public void processMessage(Message message) {
        if (message == null) {
            return;
        }
        String from = message.getFrom() == null ? "" : message.getFrom();
        if (message.getType() == Message.Type.groupchat || from.contains("@conference.")) {
            new MultiChatMessageListener().processMessage(message);
            return;
        }
        String jid = from.contains("/") ? from.substring(0, from.indexOf('/')) : from;
        Chat chat = getChat(jid);
        if (chat == null) {
            return;
        }
        for (ChatMessageListener listener : new ArrayList<>(chat.getListeners())) {
            listener.processMessage(chat, message);
        }
    }

    public void handleSingleOfflineMessages(List<Message> messages) {
        for (Message message : messages) {
            processMessage(message);
        }
    }

    /**
     * Offline 1:1 messages with the unread count of each dialog; the latch is released when all
     * are handed on, so the caller can refresh the list afterwards.
     */
    public void handleUnreadOfflineMessages(List<Message> messages, List<String> unreadNums, List<?> items,
                                            CountDownLatch latch) {
        try {
            handleSingleOfflineMessages(messages);
        } finally {
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    public void handleGroupOfflineMessages(List<Message> messages) {
        MultiChatMessageListener listener = new MultiChatMessageListener();
        for (Message message : messages) {
            listener.processMessage(message);
        }
    }
}
