package com.im;

import static com.zentaria.iportal.Portal.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.im.codec.PacketCodecFactory;
import com.im.connection.ImConnection;
import com.im.protocol.JsonUtils;
import com.im.protocol.PacketSender;
import com.im.store.RetryQueue;
import com.zentaria.iportal.Portal;
import com.im.store.AckTracker;
import com.zentaria.iportal.im.message.Packet;
import com.zentaria.iportal.im.model.Account;
import com.zentaria.iportal.im.model.ChatMessage;
import com.zentaria.iportal.circle.aty.AtyCircleContact;
import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.aty.AtyCircleGroupDetail;
import com.zentaria.iportal.circle.aty.AtyCircleMain1;
import com.zentaria.iportal.circle.aty.AtyCircleNewFriend;
import com.zentaria.iportal.circle.aty.AtyCircleOrganization;
import com.zentaria.iportal.service.OnlineService;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The circle IM (com/im over MINA): after the log-in (AtyLogin -> CircleImManager.loginIm) the app looks the server up
 * in the registry (stubs/mina's ZooKeeper), connects and logs in as the user's uid (zhangsan: 10001); a message lisi
 * (uid 10002) sends to that uid reaches the app, which acknowledges it (ChatHandler: AckTracker, ack packet).
 * lisi's phone is a second connection with the same frame format (the app's codec), as his phone would hold it.
 * Then the circle screens as a user reaches them: the circle push's notification (OnlineService.showChatNotification)
 * opens AtyMain with ATY_CIRCLE_MAIN, which opens AtyCircleMain1 for that group (which, once its circle log-in is
 * answered, opens the group's chat AtyCircleGroupChat): zhangsan writes there and lisi gets it, lisi answers and the
 * chat lists it. From there the group's detail, the circle's contacts and "my circles" tabs, the organisation tree,
 * adding a friend and starting a group chat with him, each answered by the stand-in from what it keeps.
 * One test method: the jobs follow one log-in (one log-in per class).
 */
@RunWith(RobolectricTestRunner.class)
public class CircleImJobsTest {

    private NioSocketConnector lisi;
    private final List<Packet> lisiGot = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        if (lisi != null) {
            lisi.dispose();
        }
    }

    /** lisi (uid 10002) logged in to the circle server the app picked. */
    private IoSession lisi(InetSocketAddress server) throws Exception {
        lisi = new NioSocketConnector();
        lisi.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
        lisi.setHandler(new IoHandlerAdapter() {
            @Override
            public void messageReceived(IoSession session, Object message) {
                lisiGot.add((Packet) message);
            }
        });
        IoSession session = lisi.connect(server).awaitUninterruptibly().getSession();
        Account account = new Account();
        account.setUserId("10002");
        account.setPassword("circle");
        Packet login = new Packet((short) 200, (short) 201, (short) 0);
        login.setContent(JsonUtils.toBytes(account));
        session.write(login).awaitUninterruptibly();
        return session;
    }

    /** The list row (ly_item) under root that shows that text. */
    private static View row(View root, String text) {
        if (root.getId() == root.getResources().getIdentifier("ly_item", "id", root.getContext().getPackageName())
                && Portal.texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void afterLogInTheCircleImRelaysChatAndTheCircleScreensShowWhatItsServerKeeps() throws Exception {
        Portal.logIn("zhangsan", "123456");
        until(() -> ImConnection.getInstance().getSession() != null && ImConnection.getInstance().getSession().isConnected());
        IoSession app = ImConnection.getInstance().getSession();
        assertTrue("the app found the circle server in the registry and connected", app != null && app.isConnected());
        IoSession phone = lisi((InetSocketAddress) app.getRemoteAddress());

        // lisi's text to zhangsan: the server hands it to the sessions that logged in as uid 10001
        ChatMessage text = new ChatMessage();
        text.setFromJid("10002");
        text.setFromName("Li Si");
        text.setToJid("10001");
        text.setMsg("Hi Zhang");
        text.setType(1);
        Packet packet = new Packet((short) 100, (short) 101, (short) 1);
        packet.setContent(JsonUtils.toBytes(text));
        phone.write(packet);
        until(() -> AckTracker.getInstance().isAcked(packet.getFp()));
        assertTrue("the app got lisi's message and acknowledged it", AckTracker.getInstance().isAcked(packet.getFp()));

        // the circle push's notification, tapped
        OnlineService push = Robolectric.buildService(OnlineService.class).get();
        push.showChatNotification(3, "Circle team", "Hi",
                "[{\"groupId\":\"G100\",\"isAlter\":\"1\",\"groupName\":\"Circle team\",\"groupSize\":\"2\",\"iconName\":\"\"}]");
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Activity main = Portal.start(tap);
        Intent circle = shadowOf(main).getNextStartedActivity();
        assertEquals(AtyCircleMain1.class.getName(), circle.getComponent().getClassName());
        assertEquals("G100", circle.getBundleExtra("VALUE").getString("GROUP_ID"));
        assertEquals("Circle team", circle.getBundleExtra("VALUE").getString("GROUP_NAME"));

        // AtyCircleMain1 logs in to the circle (LoginHelper) and, once answered, opens the group's chat
        Activity circleMain = Portal.start(circle);
        until(() -> Shadows.shadowOf(circleMain).peekNextStartedActivity() != null);
        Activity chat = Portal.follow(circleMain);
        assertEquals(AtyCircleGroupChat.class, chat.getClass());

        // zhangsan writes to the group; the server relays it to lisi (a member of G100) with the app's fp
        Portal.type(chat, "et_input", "Hello team");
        Portal.tap(chat, "btn_send");
        until(() -> lisiGot.stream().anyMatch(p -> p.getCmd() == 102));
        Packet relayed = lisiGot.stream().filter(p -> p.getCmd() == 102).findFirst().orElse(null);
        assertTrue("lisi got zhangsan's group message", relayed != null);
        ChatMessage got = JsonUtils.fromBytes(relayed.getContent(), ChatMessage.class);
        assertEquals("Hello team", got.getMsg());
        assertEquals("G100", got.getToGid());
        assertEquals("10001", got.getFromJid());

        // lisi's answer to the group reaches the open chat and is listed there
        ChatMessage answer = new ChatMessage();
        answer.setFromJid("10002");
        answer.setFromName("Li Si");
        answer.setToGid("G100");
        answer.setMsg("Hi all");
        answer.setType(1);
        Packet group = new Packet((short) 100, (short) 102, (short) 1);
        group.setContent(JsonUtils.toBytes(answer));
        phone.write(group);
        until(() -> Portal.texts(Portal.find(chat, "rv_msg")).contains("Hi all"));
        List<String> listed = Portal.texts(Portal.find(chat, "rv_msg"));
        assertTrue(listed.toString(), listed.contains("Hello team") && listed.contains("Hi all"));

        // mentions: typing "@" in the group chat lists the group's members to mention (400/401)
        Portal.type(chat, "et_input", "@");
        Activity mention = Portal.follow(chat);
        assertEquals(AtyCircleContact.class, mention.getClass());
        until(() -> Portal.texts(mention.getWindow().getDecorView()).contains("Li Si"));
        List<String> members = Portal.texts(mention.getWindow().getDecorView());
        assertTrue(members.toString(), members.contains("Zhang San") && members.contains("Li Si"));
        Portal.type(chat, "et_input", "");

        // the group's detail (module 300, cmd 305): its name and members
        Portal.tap(chat, "img_suspend");
        Activity detail = Portal.follow(chat);
        assertEquals(AtyCircleGroupDetail.class, detail.getClass());
        List<String> detailTexts = Portal.texts(detail.getWindow().getDecorView());
        assertTrue(detailTexts.toString(), detailTexts.contains("Circle team") && detailTexts.contains("Li Si"));

        // the circle's contacts tab (600/602: zhangsan's friends) and "my circles" (300/310: his groups)
        ViewGroup tabs = (ViewGroup) Portal.find(circleMain, "bottom_bar");
        tabs.getChildAt(1).performClick();
        until(() -> Portal.texts(circleMain.getWindow().getDecorView()).contains("Li Si"));
        assertTrue(Portal.texts(circleMain.getWindow().getDecorView()).toString(),
                Portal.texts(circleMain.getWindow().getDecorView()).contains("Li Si"));
        tabs.getChildAt(2).performClick();
        until(() -> Portal.texts(circleMain.getWindow().getDecorView()).contains("Circle team"));
        assertTrue(Portal.texts(circleMain.getWindow().getDecorView()).toString(),
                Portal.texts(circleMain.getWindow().getDecorView()).contains("Circle team"));

        // rename the group from its detail (300/304); the server keeps the new name
        Portal.tap(detail, "tv_group_name_ed");
        Activity rename = Portal.follow(detail);
        assertEquals("Circle team", ((EditText) Portal.find(rename, "et_content")).getText().toString());
        Portal.type(rename, "et_content", "Team A");
        Portal.tap(rename, "btn_confirm");
        until(rename::isFinishing);
        assertTrue("the rename was answered and the screen closed", rename.isFinishing());

        // the organisation tree (300/302): its rank and the groups under it (the renamed one by its new name)
        Activity organization = Portal.start(AtyCircleOrganization.class, new Intent());
        until(() -> Portal.texts(organization.getWindow().getDecorView()).contains("Company"));
        List<String> tree = Portal.texts(organization.getWindow().getDecorView());
        assertTrue(tree.toString(), tree.contains("Company") && tree.contains("Team A"));

        // add a friend: the member search (400/403) finds Wang Wu, "add to contacts" (400/404) adds him
        Activity newFriend = Portal.start(AtyCircleNewFriend.class, new Intent());
        Portal.tap(newFriend, "ly_iportal_mem");
        Activity search = Portal.follow(newFriend);
        Portal.type(search, "et_search", "Wang");
        ((EditText) Portal.find(search, "et_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> "Wang Wu".contentEquals(((TextView) Portal.find(search, "tv_name")).getText()));
        assertEquals("Wang Wu", ((TextView) Portal.find(search, "tv_name")).getText().toString());
        Portal.tap(search, "btn_add_contact");
        until(() -> !Portal.find(search, "btn_add_contact").isClickable());
        assertEquals(search.getString(com.zentaria.iportalandroid.R.string.added),
                ((TextView) Portal.find(search, "btn_add_contact")).getText().toString());

        // the detail's "add" cell lists the friends not in the group (400/402); Wang Wu, picked and confirmed
        // (300/306), joins it and the screen closes; the "remove" cell then lists him among the members (all but me)
        GridView cells = (GridView) Portal.find(detail, "gv_member");
        cells.performItemClick(null, cells.getCount() - 2, 0);
        Activity add = Portal.follow(detail);
        until(() -> row(add.getWindow().getDecorView(), "Wang Wu") != null);
        row(add.getWindow().getDecorView(), "Wang Wu").performClick();
        Portal.settle();
        Portal.tap(add, "tv_name_suspend");
        until(add::isFinishing);
        assertTrue("the member was added and the screen closed", add.isFinishing());
        cells.performItemClick(null, cells.getCount() - 1, 0);
        Activity remove = Portal.follow(detail);
        until(() -> row(remove.getWindow().getDecorView(), "Wang Wu") != null);
        List<String> removable = Portal.texts(remove.getWindow().getDecorView());
        assertTrue(removable.toString(), removable.contains("Wang Wu") && removable.contains("Li Si") && !removable.contains("Zhang San"));

        // start a group chat from the messages tab's "+": pick both friends, confirm (300/303), the new group's
        // chat opens; what is written there reaches lisi under the new group's id
        tabs.getChildAt(0).performClick();
        Portal.settle();
        Portal.tap(circleMain, "img_suspend");
        Activity create = Portal.follow(circleMain);
        until(() -> Portal.texts(create.getWindow().getDecorView()).contains("Wang Wu"));
        Portal.tap(create, "tv_name_suspend");   // nobody picked yet: refused, no group asked for
        assertEquals("请选择联系人", ShadowToast.getTextOfLatestToast());
        assertTrue(Shadows.shadowOf(create).peekNextStartedActivity() == null);
        row(create.getWindow().getDecorView(), "Li Si").performClick();
        Portal.settle();
        row(create.getWindow().getDecorView(), "Wang Wu").performClick();
        Portal.settle();
        Portal.tap(create, "tv_name_suspend");
        until(() -> Shadows.shadowOf(create).peekNextStartedActivity() != null);
        Intent created = Shadows.shadowOf(create).peekNextStartedActivity();
        assertEquals(AtyCircleGroupChat.class.getName(), created.getComponent().getClassName());
        String newGroup = created.getStringExtra("GROUP_ID");
        assertTrue(newGroup, newGroup != null && !newGroup.equals("G100"));
        Activity newChat = Portal.follow(create);
        Portal.type(newChat, "et_input", "Welcome");
        Portal.tap(newChat, "btn_send");
        until(() -> lisiGot.stream().anyMatch(p -> p.getCmd() == 102 && newGroup.equals(JsonUtils.fromBytes(p.getContent(), ChatMessage.class).getToGid())));
        assertTrue("lisi got the new group's first message", lisiGot.stream().anyMatch(p -> p.getCmd() == 102
                && "Welcome".equals(JsonUtils.fromBytes(p.getContent(), ChatMessage.class).getMsg())
                && newGroup.equals(JsonUtils.fromBytes(p.getContent(), ChatMessage.class).getToGid())));
    }

    /** A message (qos 1) sent before the circle connection is up waits in the retry queue to be resent. */
    @Test
    public void aMessageSentWithNoCircleSessionWaitsToBeResent() {
        Packet packet = new Packet((short) 100, (short) 101, (short) 1);
        PacketSender.sendRaw(packet);
        assertTrue("the message is kept for resending", RetryQueue.getInstance().isPending(packet.getFp()));
    }
}
