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

    /** Lets the app work (main looper, background calls, services it starts) until the condition holds, up to 15 s. */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 50 && !condition.call(); i++) {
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
        until(() -> storedWithLisi().size() == 1);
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
}
