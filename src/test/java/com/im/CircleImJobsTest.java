package com.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.im.codec.PacketCodecFactory;
import com.im.connection.ImConnection;
import com.im.protocol.JsonUtils;
import com.zentaria.iportal.Portal;
import com.im.store.AckTracker;
import com.zentaria.iportal.im.message.Packet;
import com.zentaria.iportal.im.model.Account;
import com.zentaria.iportal.im.model.ChatMessage;
import com.zentaria.iportal.circle.aty.AtyCircleGroupChat;
import com.zentaria.iportal.circle.aty.AtyCircleMain1;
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

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The circle IM (com/im over MINA): after the log-in (AtyLogin -> CircleImManager.loginIm) the app looks the server up
 * in the registry (stubs/mina's ZooKeeper), connects and logs in as the user's uid (zhangsan: 10001); a message lisi
 * (uid 10002) sends to that uid reaches the app, which acknowledges it (ChatHandler: AckTracker, ack packet).
 * lisi's phone is a second connection with the same frame format (the app's codec), as his phone would hold it.
 * Then the circle screens as a user reaches them: the circle push's notification (OnlineService.showChatNotification)
 * opens AtyMain with ATY_CIRCLE_MAIN, which opens AtyCircleMain1 for that group (which, once its circle log-in is
 * answered, opens the group's chat AtyCircleGroupChat).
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

    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 30 && !condition.call(); i++) {
            Portal.settle();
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

    @Test
    public void afterLogInTheCircleImLogsInAcknowledgesAMessageAndACirclePushOpensTheCircleForItsGroup() throws Exception {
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

        // FEAT-87/88: the circle push's notification, tapped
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

        // OTH-33: zhangsan writes to the group; the server relays it to lisi (a member of G100) with the app's fp
        Portal.type(chat, "et_input", "Hello team");
        Portal.tap(chat, "btn_send");
        until(() -> lisiGot.stream().anyMatch(p -> p.getCmd() == 102));
        Packet relayed = lisiGot.stream().filter(p -> p.getCmd() == 102).findFirst().orElse(null);
        assertTrue("lisi got zhangsan's group message", relayed != null);
        ChatMessage got = JsonUtils.fromBytes(relayed.getContent(), ChatMessage.class);
        assertEquals("Hello team", got.getMsg());
        assertEquals("G100", got.getToGid());
        assertEquals("10001", got.getFromJid());

        // OTH-34: lisi's answer to the group reaches the open chat and is listed there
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
    }
}
