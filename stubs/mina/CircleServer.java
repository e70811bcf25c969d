/*
 * Stand-in of the company's circle IM server (not the real server): a small Apache MINA TCP server on this machine for
 * the app's circle IM client (com/im: ImConnection, PacketSender, ClientIoHandler), speaking its frame format with the
 * app's own codec (com/im/codec: int magic, short qos, short module, short cmd, a 36-byte fp when qos is 1, int length,
 * JSON). It answers the log-in (module 200, cmd 201: the Account JSON; no answer, as the client expects none),
 * echoes heartbeats (module 1, cmd 3), acknowledges chat packets sent with qos 1 (module 1, cmd 1, the fp in "msg"),
 * relays chat (module 100: cmd 101 to the sessions of toJid, cmd 102 to the other members of group toGid) with qos 1
 * and the sender's fp, and keeps its groups (settings; those the app creates with module 300, cmd 303, answered
 * with the new group's id as the app's DBResult JSON). Other requests are answered isOk "0".
 * The app finds the server in ZooKeeper: the stand-in runs an embedded ZooKeeper (from the zookeeper jar the app's
 * client comes with) on the registry port and lists itself as a child of the registry path ("host:port").
 * Settings: stubs/mina/mina.properties; the port in use is put into the system property mina.running.
 */
package mina;

import com.im.codec.PacketCodecFactory;
import com.im.protocol.JsonUtils;
import com.zentaria.iportal.im.entry.DBResult;
import com.zentaria.iportal.im.message.Packet;
import com.zentaria.iportal.im.model.Account;
import com.zentaria.iportal.im.model.ChatMessage;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.server.NIOServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CircleServer {

    private static final Properties SETTINGS = new Properties();
    private static final String USER = "userId";

    private static NioSocketAcceptor acceptor;
    private static NIOServerCnxnFactory registry;
    private static ZooKeeper registryClient;

    /** Logged-in sessions by user id. */
    static final Map<String, List<IoSession>> SESSIONS = new ConcurrentHashMap<>();
    /** Groups: id -> member user ids. */
    static final Map<String, List<String>> GROUPS = new ConcurrentHashMap<>();
    static final Map<String, String> GROUP_NAMES = new ConcurrentHashMap<>();

    static {
        String file = System.getProperty("mina.settings", "stubs/mina/mina.properties");
        try (InputStream in = new FileInputStream(file)) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("mina settings " + file, e);
        }
    }

    private CircleServer() {
    }

    public static String setting(String name) {
        return System.getProperty("mina." + name, SETTINGS.getProperty(name));
    }

    /** Starts the server once per JVM (also when several class loaders ask); the port is in mina.running. */
    public static synchronized void start() {
        if (acceptor != null || System.getProperty("mina.running") != null) {
            return;
        }
        for (String key : SETTINGS.stringPropertyNames()) {
            if (key.startsWith("group.") && !key.endsWith(".name")) {
                String id = key.substring("group.".length());
                GROUPS.put(id, new CopyOnWriteArrayList<>(setting(key).split(",")));
                GROUP_NAMES.put(id, setting(key + ".name") == null ? id : setting(key + ".name"));
            }
        }
        try {
            acceptor = new NioSocketAcceptor();
            acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
            acceptor.setHandler(new Handler());
            acceptor.setReuseAddress(true);
            acceptor.bind(new InetSocketAddress(setting("host"), Integer.parseInt(setting("port"))));
            int port = acceptor.getLocalAddress().getPort();
            System.setProperty("mina.running", String.valueOf(port));
            register(setting("host") + ":" + port);
        } catch (IOException e) {
            throw new IllegalStateException("circle IM stand-in could not start", e);
        }
    }

    /**
     * Lists the server in the registry: an embedded ZooKeeper on the registry port. When that port is taken (another
     * stand-in on this machine runs the registry), the app finds that one's server there, and this one stays unlisted.
     */
    private static void register(String address) {
        String path = setting("registry.path");
        try {
            File dir = Files.createTempDirectory("circle-registry").toFile();
            dir.deleteOnExit();
            ZooKeeperServer zk = new ZooKeeperServer(dir, dir, 2000);
            registry = new NIOServerCnxnFactory();
            registry.configure(new InetSocketAddress(setting("registry.host"), Integer.parseInt(setting("registry.port"))), 100);
            registry.startup(zk);
        } catch (Exception e) {
            System.out.println("circle IM stand-in: registry port " + setting("registry.port") + " in use, not listed: " + e);
            registry = null;
            return;
        }
        try {
            CountDownLatch connected = new CountDownLatch(1);
            registryClient = new ZooKeeper(setting("registry.host") + ":" + setting("registry.port"), 30000, new Watcher() {
                @Override
                public void process(WatchedEvent event) {
                    if (event.getState() == Event.KeeperState.SyncConnected) {
                        connected.countDown();
                    }
                }
            });
            connected.await(10, TimeUnit.SECONDS);
            String node = "";
            for (String part : path.substring(1).split("/")) {
                node += "/" + part;
                if (registryClient.exists(node, false) == null) {
                    registryClient.create(node, new byte[0], ZooDefs.Ids.OPEN_ACL_UNSAFE, CreateMode.PERSISTENT);
                }
            }
            registryClient.create(path + "/server-", address.getBytes(StandardCharsets.UTF_8), ZooDefs.Ids.OPEN_ACL_UNSAFE,
                    CreateMode.EPHEMERAL_SEQUENTIAL);
        } catch (Exception e) {
            throw new IllegalStateException("circle IM stand-in could not list itself in the registry", e);
        }
    }

    public static synchronized void stop() {
        if (acceptor != null) {
            acceptor.unbind();
            acceptor.dispose();
            acceptor = null;
            System.clearProperty("mina.running");
        }
        try {
            if (registryClient != null) {
                registryClient.close();
            }
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        if (registry != null) {
            registry.shutdown();
            registry = null;
        }
    }

    static void send(String userId, Packet packet) {
        List<IoSession> list = SESSIONS.get(userId);
        if (list != null) {
            for (IoSession s : list) {
                s.write(packet);
            }
        }
    }

    static Packet packet(int module, int cmd, Object body) {
        Packet p = new Packet((short) module, (short) cmd, (short) 0);
        p.setContent(body == null ? null : JsonUtils.toBytes(body));
        return p;
    }

    static final class Handler extends IoHandlerAdapter {

        @Override
        public void messageReceived(IoSession session, Object message) {
            Packet in = (Packet) message;
            String user = (String) session.getAttribute(USER);
            switch (in.getModule()) {
                case 200:
                    if (in.getCmd() == 201) {
                        // log-in: the Account JSON; answered under the log-in's own command (AtyMain and the circle
                        // screens' LoginHelper take a 201 answer as logged in)
                        Account account = JsonUtils.fromBytes(in.getContent(), Account.class);
                        if (account != null && account.getUserId() != null) {
                            session.setAttribute(USER, account.getUserId());
                            SESSIONS.computeIfAbsent(account.getUserId(), k -> new CopyOnWriteArrayList<>()).add(session);
                            DBResult ok = new DBResult();
                            ok.setIsOk("1");
                            session.write(packet(200, 201, ok));
                        }
                    }
                    // 203 / 204: the circle screen went to the background / came back: nothing to answer
                    break;
                case 1:
                    if (in.getCmd() == 3) {
                        session.write(packet(1, 3, null)); // heartbeat answered
                    }
                    // cmd 1: a client acknowledged a relayed packet
                    break;
                case 100:
                    chat(session, user, in);
                    break;
                case 300:
                    group(session, user, in);
                    break;
                default:
                    // other requests: a refusal under the request's cmd
                    DBResult empty = new DBResult();
                    empty.setIsOk("0");
                    empty.setMsg("not kept by the stand-in");
                    session.write(packet(in.getModule(), in.getCmd(), empty));
                    break;
            }
        }

        private void chat(IoSession session, String user, Packet in) {
            ChatMessage msg = JsonUtils.fromBytes(in.getContent(), ChatMessage.class);
            if (msg == null) {
                return;
            }
            if (in.getQos() == 1) {
                ChatMessage ack = new ChatMessage();
                ack.setFromJid(msg.getToJid());
                ack.setToJid(msg.getFromJid());
                ack.setMsg(in.getFp());
                session.write(packet(1, 1, ack));
            }
            Packet out = new Packet(in.getModule(), in.getCmd(), (short) 1);
            out.setFp(in.getFp());
            out.setContent(in.getContent());
            if (in.getCmd() == 101) {
                send(msg.getToJid(), out);
            } else if (in.getCmd() == 102) {
                List<String> members = GROUPS.get(msg.getToGid());
                if (members != null) {
                    for (String member : members) {
                        if (!member.equals(user)) {
                            send(member, out);
                        }
                    }
                }
            }
        }

        private void group(IoSession session, String user, Packet in) {
            DBResult req = in.getContent() == null || in.getContent().length == 0 ? new DBResult()
                    : JsonUtils.fromBytes(in.getContent(), DBResult.class);
            DBResult answer = new DBResult();
            answer.setIsOk("1");
            if (req == null) {
                answer.setIsOk("0");
            } else if (in.getCmd() == 303) {
                // a new group: the creator (hostId) and the chosen members (userId, comma separated)
                String id = "G" + (100 + GROUPS.size() + 1);
                List<String> members = new CopyOnWriteArrayList<>();
                members.add(req.getHostId() != null ? req.getHostId() : user);
                if (req.getUserId() != null) {
                    for (String m : req.getUserId().split(",")) {
                        if (!m.isEmpty() && !members.contains(m)) {
                            members.add(m);
                        }
                    }
                }
                GROUPS.put(id, members);
                GROUP_NAMES.put(id, req.getGroupName() == null ? id : req.getGroupName());
                answer.setGroupId(id);
                answer.setGroupName(GROUP_NAMES.get(id));
            } else {
                answer.setIsOk("0");
                answer.setMsg("not kept by the stand-in");
            }
            session.write(packet(300, in.getCmd(), answer));
        }

        @Override
        public void sessionClosed(IoSession session) {
            String user = (String) session.getAttribute(USER);
            if (user != null && SESSIONS.get(user) != null) {
                SESSIONS.get(user).remove(session);
            }
        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) {
            session.closeNow();
        }
    }
}
