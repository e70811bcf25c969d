package com.zentaria.ichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.dallas_core.app.AppContextHolder;
import com.zentaria.dallas_core.app.AppProvider;
import com.zentaria.dallas_core.bean.msgbean.ChatMessage;
import com.zentaria.dallas_core.bean.msgbean.ChatRecord;
import com.zentaria.dallas_core.bean.msgbean.ChatUser;
import com.zentaria.dallas_core.bean.msgbean.HistoryMsgBean;
import com.zentaria.dallas_core.bean.msgbean.MultiChatRoom;
import com.zentaria.dallas_core.bean.msgbean.NoDisturbing;
import com.zentaria.dallas_core.bean.msgbean.User;
import com.zentaria.dallas_core.chat.XmppManager;
import com.zentaria.dallas_core.database.msgdatabase.ChatDao;
import com.zentaria.dallas_core.database.msgdatabase.DatabaseManager;
import com.zentaria.dallas_core.database.msgdatabase.time.DateUtils2;
import com.zentaria.dallas_core.util.msgutil.MsgUtils;
import com.zentaria.dallas_mo.message.bean.GroupBean;
import com.zentaria.iportal.Portal;
import com.zentaria.iportal.app.AppPrefs;
import com.zentaria.iportal.frg.msg.FrgMsgXXT;
import com.zentaria.iportal.secondhandmarket.message.addressbook.entity.ContactEntityAddress;
import com.zentaria.smack_im.ChatSender;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat (XXT) jobs: the chat tab logs the user in to the XMPP stand-in (stubs/xmpp) with the server the backend
 * stand-in names, joins the user's groups; messages from lisi (E10002, on his own connection as his phone holds it)
 * are stored and listed; a user the chat server does not know sees the connection error bar.
 * Until the shared log-in helper lands, the tests store what AtyLogin.saveData stores for zhangsan, and show the chat
 * tab's page (FrgMsgXXT) the way FrgNotificationNew3 does (added hidden, then shown).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private XMPPTCPConnection lisi;
    private final List<Message> lisiGot = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        XmppManager.getInstance().disconnect();
        if (lisi != null) {
            lisi.disconnect();
        }
    }

    /** What AtyLogin.saveData stores for a seed user. */
    static void loggedInAs(String userNo, String name, String uid) {
        Context c = RuntimeEnvironment.getApplication();
        AppPrefs.setLogin(c, true);
        AppPrefs.setUserName(c, name);
        AppPrefs.setUserType(c, "1");
        AppPrefs.setUid(c, uid);
        AppPrefs.setUserId(c, userNo);
        com.zentaria.dallas_core.util.prefs.AppPrefs.setEmpNo(userNo.toUpperCase());
        com.zentaria.dallas_core.util.prefs.AppPrefs.setEmpName("");
        com.zentaria.dallas_core.util.prefs.AppPrefs.setAccountInfo(uid);
        User user = new User();
        user.setNickname(name);
        user.setUsername(userNo.toLowerCase());
        MsgUtils.setCurrentUser(user);
        ((AppProvider) AppContextHolder.getInstance()).refresh();
        DatabaseManager.getInstance().reset();
        DatabaseManager.getInstance().getPrimaryHelper().createTable(NoDisturbing.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatRecord.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(GroupBean.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatUser.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(MultiChatRoom.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(ChatMessage.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(ContactEntityAddress.class);
        DatabaseManager.getInstance().getPrimaryHelper().createTable(HistoryMsgBean.class);
        AppPrefs.setXxtDbCreate(c, true);
        // the chat database outlives one test in this JVM: each test starts with no messages
        DatabaseManager.getInstance().getPrimaryHelper().deleteAll(ChatMessage.class);
        DatabaseManager.getInstance().getPrimaryHelper().deleteAll(ChatRecord.class);
    }

    /** Runs the services the app asked to start, as the system would. */
    static void runStartedServices() throws Exception {
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(next.getComponent().getClassName());
            Robolectric.buildService(cls, next).create().startCommand(0, 1);
        }
    }

    /** Lets the app work (main looper, background calls, services it starts) until the condition holds, up to 75 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 25 && !condition.call(); i++) {
            runStartedServices();
            Portal.settle();
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // draws
        }
        runStartedServices();
    }

    /** The chat tab of the message page, shown as FrgNotificationNew3 shows it when its "chat" title is tapped. */
    static FragmentActivity openChatTab() throws Exception {
        FragmentActivity host = showChatTab();
        until(() -> XmppManager.getInstance().isConnected() && XmppManager.getInstance().getMultiUserChat("g100").isJoined());
        return host;
    }

    static FragmentActivity showChatTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrgMsgXXT inbox = new FrgMsgXXT(null, host);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inbox).hide(inbox).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(inbox).commitNow();
        return host;
    }

    /** lisi (e10002) on his own XMPP connection. */
    private XMPPTCPConnection lisi() throws Exception {
        lisi = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost("127.0.0.1")
                .setPort(Integer.parseInt(System.getProperty("xmpp.running"))).setServiceName("chat.example").setResource("app")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        lisi.connect();
        lisi.login("e10002", "e10002");
        lisi.addAsyncStanzaListener(s -> lisiGot.add((Message) s), new StanzaTypeFilter(Message.class));
        return lisi;
    }

    private static Message fromLisi(String body, String bodyType, String sendTime) {
        Message m = ChatSender.build(body, bodyType, "E10002,Li Si,1,app", null, null, null, null, null, sendTime, "{}");
        m.setType(Message.Type.chat);
        m.setTo("e10001@chat.example");
        return m;
    }

    private static List<ChatMessage> storedWithLisi() {
        return ChatDao.getMessagesBetween("e10001", "e10002");
    }

    @Test
    public void chatTabLogsInToTheChatServerAndJoinsTheUsersGroups() throws Exception {
        loggedInAs("E10001", "Zhang San", "10001");
        openChatTab();
        assertTrue(XmppManager.getInstance().isConnected());
        assertEquals("e10001@chat.example/app", XmppManager.getInstance().getConnection().getUser());
        MultiUserChat room = XmppManager.getInstance().getMultiUserChat("g100");
        assertTrue("the group of the backend's group list is joined", room.isJoined());
        assertEquals("e10001", room.getNickname());
    }

    @Test
    public void textFromLisiIsStoredAndListedInTheInbox() throws Exception {
        loggedInAs("E10001", "Zhang San", "10001");
        FragmentActivity host = openChatTab();
        lisi().sendStanza(fromLisi("Hello Zhang", "0", DateUtils2.utcNowIso()));
        until(() -> storedWithLisi().size() == 1 && ChatDao.getLatestRecordFor("e10001", "e10002") != null);
        ChatMessage stored = storedWithLisi().get(0);
        assertEquals("Hello Zhang", stored.getContent());
        assertEquals(0, stored.getMessageType());
        ChatRecord record = ChatDao.getLatestRecordFor("e10001", "e10002");
        assertNotNull("a dialog with lisi is kept", record);
        assertEquals(1, record.getUnReadMessageCount());
        RecyclerView list = (RecyclerView) Portal.find(host, "recycler_message_record");
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** The inbox row showing that text, tapped: the chat screen (AtyChatPage) it opens. */
    private static android.app.Activity openInboxRow(FragmentActivity host, String text) throws Exception {
        RecyclerView list = (RecyclerView) Portal.find(host, "recycler_message_record");
        until(() -> rowWith(list, text) != null);
        assertNotNull("no inbox row shows " + text + ": " + rows(list), rowWith(list, text));
        rowWith(list, text).performClick();
        android.app.Activity chat = Portal.follow(host);
        assertEquals("com.zentaria.ichat.aty.AtyChatPage", chat.getClass().getName());
        return chat;
    }

    /** The row showing that text, brought into view (rows are laid out only as far as the list shows them). */
    private static android.view.View rowWith(RecyclerView list, String text) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            list.scrollToPosition(i);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && String.join(" ", Portal.texts(row.itemView)).contains(text)) {
                return row.itemView;
            }
        }
        return null;
    }

    private static String rows(RecyclerView list) {
        StringBuilder b = new StringBuilder(list.getAdapter() == null ? "no adapter" : list.getAdapter().getItemCount() + " rows");
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(" | ").append(Portal.texts(list.getChildAt(i)));
        }
        return b.toString();
    }

    /** Taps the view on the screen (or a menu over it) whose text that is. */
    private static void tapText(android.app.Activity screen, String text) throws Exception {
        android.view.View v = withText(screen.getWindow().getDecorView(), text);
        assertNotNull("nothing shows " + text, v);
        v.performClick();
        Portal.settle();
    }

    private static android.view.View withText(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = ((android.view.ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                android.view.View found = withText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the message bubble showing that text in the chat screen. */
    private static void longPressMessage(android.app.Activity chat, String text) throws Exception {
        RecyclerView messages = (RecyclerView) Portal.find(chat, "chat_content");
        until(() -> rowWith(messages, text) != null);
        android.view.View row = rowWith(messages, text);
        assertNotNull("no message shows " + text + ": " + rows(messages), row);
        int bubble = chat.getResources().getIdentifier("ll_chat_msg_content_layout", "id", chat.getPackageName());
        android.view.View target = row.findViewById(bubble) != null ? row.findViewById(bubble)
                : row.findViewById(chat.getResources().getIdentifier("tv_chat_msg_content_text", "id", chat.getPackageName()));
        target.performLongClick();
        Portal.settle();
    }

    /** lisi in the group g100 (on his connection), as his phone joins it. */
    private MultiUserChat lisiInGroup() throws Exception {
        MultiUserChat room = MultiUserChatManager.getInstanceFor(lisi == null ? lisi() : lisi).getMultiUserChat("g100@conference.chat.example");
        room.join("e10002");
        return room;
    }

    private Message lisiGotWith(String body) {
        for (Message m : lisiGot) {
            if (body.equals(m.getBody())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void textTypedInTheChatScreenReachesLisiAndIsStoredAsSent() throws Exception {
        loggedInAs("E10001", "Zhang San", "10001");
        FragmentActivity host = openChatTab();
        lisi().sendStanza(fromLisi("Hello Zhang", "0", DateUtils2.utcNowIso()));
        android.app.Activity chat = openInboxRow(host, "Hello Zhang");
        RecyclerView shown = (RecyclerView) Portal.find(chat, "chat_content");
        until(() -> rowWith(shown, "Hello Zhang") != null);
        assertNotNull("the chat screen lists lisi's text: " + rows(shown), rowWith(shown, "Hello Zhang"));
        Portal.type(chat, "keyboard_input_editText", "Hi Li");
        Portal.tap(chat, "keyboard_sendText_button");
        until(() -> !lisiGot.isEmpty() && storedWithLisi().size() == 2);
        Message got = lisiGot.get(0);
        assertEquals("Hi Li", got.getBody());
        assertEquals("e10001@chat.example/app", got.getFrom());
        assertEquals("0", com.zentaria.smack_im.MessageExtras.get(got, com.zentaria.smack_im.MessageExtras.BODY_TYPE));
        assertTrue(com.zentaria.smack_im.MessageExtras.get(got, com.zentaria.smack_im.MessageExtras.MORE_MSG).startsWith("E10001,"));
        ChatMessage sent = storedWithLisi().get(0);
        assertEquals("Hi Li", sent.getContent());
        assertTrue(sent.isMeSend());
        assertEquals("2", sent.getMsgStatus());
    }

    @Test
    public void ownTextRecalledFromItsMenuReachesLisiAsARecallWithTheSameSendTime() throws Exception {
        loggedInAs("E10001", "Zhang San", "10001");
        FragmentActivity host = openChatTab();
        lisi().sendStanza(fromLisi("Hello Zhang", "0", DateUtils2.utcNowIso()));
        android.app.Activity chat = openInboxRow(host, "Hello Zhang");
        Portal.type(chat, "keyboard_input_editText", "Oops");
        Portal.tap(chat, "keyboard_sendText_button");
        until(() -> lisiGotWith("Oops") != null);
        longPressMessage(chat, "Oops");
        tapText(chat, chat.getString(com.zentaria.dallas_core.R.string.msg_back));
        until(() -> lisiGot.size() == 2);
        Message sent = lisiGot.get(0);
        Message recall = lisiGot.get(1);
        assertEquals("9", com.zentaria.smack_im.MessageExtras.getBodyType(recall));
        assertEquals("the recall names the message by its send time", com.zentaria.smack_im.MessageExtras.getSendTime(sent),
                com.zentaria.smack_im.MessageExtras.getSendTime(recall));
        until(() -> storedWithLisi().get(0).getMessageType() == 9);
        assertEquals(9, storedWithLisi().get(0).getMessageType());
    }

    @Test
    public void textTypedInTheGroupChatScreenReachesTheGroup() throws Exception {
        loggedInAs("E10001", "Zhang San", "10001");
        FragmentActivity host = openChatTab();
        lisiInGroup().sendMessage(ChatSender.build("Hi team", "0", "E10002,Li Si,1,app", null, null, null, null, null, DateUtils2.utcNowIso(), "{}"));
        android.app.Activity chat = openInboxRow(host, "Hi team");
        Portal.type(chat, "keyboard_input_editText", "Hello team");
        Portal.tap(chat, "keyboard_sendText_button");
        until(() -> lisiGotWith("Hello team") != null);
        Message got = lisiGotWith("Hello team");
        assertNotNull("the group got the text", got);
        assertEquals(Message.Type.groupchat, got.getType());
        assertEquals("g100@conference.chat.example/e10001", got.getFrom());
        assertTrue(com.zentaria.smack_im.MessageExtras.getMoreMsg(got).startsWith("E10001,"));
    }

    @Test
    public void userTheChatServerDoesNotKnowSeesTheConnectionErrorBar() throws Exception {
        loggedInAs("E10009", "Wang Wu", "10009");
        FragmentActivity host = showChatTab();
        TextView status = (TextView) Portal.find(host, "tv_xmpp_again_login_status");
        until(() -> status.getText().length() > 0);
        assertEquals("服务连接异常", status.getText().toString());
        assertTrue(Portal.find(host, "rl_xmpp_login").isShown());
        assertTrue(!XmppManager.getInstance().isConnected());
    }

    /** OTH-17: a message's menu "forward" lists the recent chats; lisi's row, then the dialog's send. */
    @Test
    public void textForwardedFromItsMenuToLisisChatReachesLisi() throws Exception {
        loggedInAs("E10001", "Zhang San", "10001");
        FragmentActivity host = openChatTab();
        lisi().sendStanza(fromLisi("Hello Zhang", "0", DateUtils2.utcNowIso()));
        android.app.Activity chat = openInboxRow(host, "Hello Zhang");
        longPressMessage(chat, "Hello Zhang");
        tapText(chat, "转发");
        RecyclerView targets = (RecyclerView) Portal.find(chat, "recycler_item");
        until(() -> rowWith(targets, "Li Si") != null);
        rowWith(targets, "Li Si").findViewById(chat.getResources().getIdentifier("ly_parent", "id", chat.getPackageName())).performClick();
        Portal.settle();
        Portal.tap(chat, "btn_ok"); // the forward dialog's send
        until(() -> lisiGotWith("Hello Zhang") != null);
        Message got = lisiGotWith("Hello Zhang");
        assertNotNull("lisi got the forwarded text", got);
        assertEquals("e10001@chat.example/app", got.getFrom());
        assertEquals("0", com.zentaria.smack_im.MessageExtras.getBodyType(got));
    }
}
