/*
 * Stand-in of the company's circle IM server (not the real server): a small Apache MINA TCP server on this machine for
 * the app's circle IM client (com/im: ImConnection, PacketSender, ClientIoHandler), speaking its frame format with the
 * app's own codec (com/im/codec: int magic, short qos, short module, short cmd, a 36-byte fp when qos is 1, int length,
 * JSON). It answers the log-in (module 200, cmd 201: the Account JSON; no answer, as the client expects none),
 * echoes heartbeats (module 1, cmd 3), acknowledges chat packets sent with qos 1 (module 1, cmd 1, the fp in "msg"),
 * relays chat (module 100: cmd 101 to the sessions of toJid, cmd 102 to the other members of group toGid) with qos 1
 * and the sender's fp, and keeps its groups (settings; those the app creates with module 300, cmd 303, answered
 * with the new group's id as the app's DBResult JSON). It keeps its users and their friends (settings; friends added
 * and deleted while it runs) and answers the circle screens' requests from them: module 300 (302 organisation, 304 group
 * settings, 305 group detail, 306 members added/removed, 307 leave, 310 my circles), 400 (401/402 members, 403 user
 * search, 404/405 add/delete a friend), 600 (602 my contacts), in the JSON shapes the screens parse (circle/bean).
 * Other requests (601 phone contacts among them) are answered isOk "0".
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
    /** Users the server knows (id -> name) and each one's friends (id -> friend ids). */
    static final Map<String, String> USERS = new ConcurrentHashMap<>();
    static final Map<String, List<String>> FRIENDS = new ConcurrentHashMap<>();
    /** Per group: the members' nicknames (user id -> nick) and those who turned do-not-disturb on. */
    static final Map<String, Map<String, String>> NICKS = new ConcurrentHashMap<>();
    static final Map<String, List<String>> QUIET = new ConcurrentHashMap<>();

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
            } else if (key.startsWith("user.")) {
                USERS.put(key.substring("user.".length()), setting(key));
            } else if (key.startsWith("friends.")) {
                FRIENDS.put(key.substring("friends.".length()), new CopyOnWriteArrayList<>(setting(key).split(",")));
            }
        }
        try {
            acceptor = new NioSocketAcceptor();
            acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new PacketCodecFactory()));
            acceptor.setHandler(new Handler());
            acceptor.setReuseAddress(true);
            // reads big enough for a whole frame: mina-core 2.1.10 decodes a frame that arrives in several reads again
            // with every later read (its CumulativeProtocolDecoder keeps the consumed session buffer)
            acceptor.getSessionConfig().setReadBufferSize(65536);
            acceptor.getSessionConfig().setMinReadBufferSize(65536);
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
                case 400:
                case 600:
                    people(session, user, in);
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
            } else if (in.getCmd() == 302 || in.getCmd() == 305 || in.getCmd() == 310) {
                session.write(packet(300, in.getCmd(), in.getCmd() == 302 ? organization(user)
                        : in.getCmd() == 305 ? groupDetail(req.getGroupId(), user) : myCircles(user, req.getType())));
                return;
            } else if (in.getCmd() == 304 && GROUPS.containsKey(req.getGroupId())) {
                // group settings: a new name, my nickname in the group, do-not-disturb
                if (req.getGroupName() != null && !req.getGroupName().isEmpty()) {
                    GROUP_NAMES.put(req.getGroupId(), req.getGroupName());
                }
                if (req.getUserNick() != null && !req.getUserNick().isEmpty()) {
                    NICKS.computeIfAbsent(req.getGroupId(), k -> new ConcurrentHashMap<>()).put(req.getUserId(), req.getUserNick());
                }
                if (req.getIsAlert() != null) {
                    List<String> quiet = QUIET.computeIfAbsent(req.getGroupId(), k -> new CopyOnWriteArrayList<>());
                    quiet.remove(req.getUserId());
                    if ("1".equals(req.getIsAlert())) {
                        quiet.add(req.getUserId());
                    }
                }
            } else if (in.getCmd() == 306 && GROUPS.containsKey(req.getGroupId()) && req.getUserId() != null) {
                // members added ("add") or removed ("del"), comma separated in userId
                List<String> members = GROUPS.get(req.getGroupId());
                for (String m : req.getUserId().split(",")) {
                    if ("del".equals(req.getDoing())) {
                        members.remove(m);
                    } else if (!m.isEmpty() && !members.contains(m)) {
                        members.add(m);
                    }
                }
            } else if (in.getCmd() == 307 && GROUPS.containsKey(req.getGroupId())) {
                GROUPS.get(req.getGroupId()).remove(req.getUserId() != null ? req.getUserId() : user);
            } else {
                answer.setIsOk("0");
                answer.setMsg("not kept by the stand-in");
            }
            session.write(packet(300, in.getCmd(), answer));
        }

        /** Friends and members: module 400 (401 members, 402 members to add or remove, 403 search, 404 add, 405 delete a
         * friend) and module 600 (601 phone contacts, 602 my contacts). */
        private void people(IoSession session, String user, Packet in) {
            DBResult req = in.getContent() == null || in.getContent().length == 0 ? new DBResult()
                    : JsonUtils.fromBytes(in.getContent(), DBResult.class);
            String me = req.getUserId() != null ? req.getUserId() : user;
            List<String> friends = FRIENDS.computeIfAbsent(me, k -> new CopyOnWriteArrayList<>());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("isOk", "1");
            List<Map<String, Object>> list = new ArrayList<>();
            switch (in.getModule() * 1000 + in.getCmd()) {
                case 400401: // the group's members
                    for (String m : GROUPS.getOrDefault(req.getGroupId(), new ArrayList<>())) {
                        list.add(row("accountId", m, "userNick", nick(req.getGroupId(), m), "iconUrl", ""));
                    }
                    break;
                case 400402: { // "add": my friends not in the group; "del": the members but me
                    List<String> members = GROUPS.getOrDefault(req.getGroupId(), new ArrayList<>());
                    for (String m : "del".equals(req.getDoing()) ? members : friends) {
                        boolean pick = "del".equals(req.getDoing()) ? !m.equals(me) : !members.contains(m);
                        String key = req.getSearchKey() == null ? "" : req.getSearchKey();
                        if (pick && name(m).contains(key)) {
                            list.add(row("accountId", m, "NickName", name(m), "iconUrl", "")); // MemItem reads the name as "NickName"
                        }
                    }
                    break;
                }
                case 400403: // search the users by name or id
                    for (String u : USERS.keySet()) {
                        String key = req.getSearchKey() == null ? "" : req.getSearchKey();
                        if (!u.equals(me) && !key.isEmpty() && (u.contains(key) || name(u).contains(key))) {
                            list.add(row("AccountId", u, "EmpName", name(u), "NickName", name(u), "IconUrl", "",
                                    "IsAdd", friends.contains(u) ? "1" : "0", "SexId", 0));
                        }
                    }
                    break;
                case 400404:
                    if (req.getFriendId() != null && USERS.containsKey(req.getFriendId()) && !friends.contains(req.getFriendId())) {
                        friends.add(req.getFriendId());
                        FRIENDS.computeIfAbsent(req.getFriendId(), k -> new CopyOnWriteArrayList<>()).add(me);
                    } else {
                        answer.put("isOk", "0");
                        answer.put("msg", "no such user or already a friend");
                    }
                    break;
                case 400405:
                    friends.remove(req.getFriendId());
                    break;
                case 600602: { // my contacts: my friends, one section
                    List<Map<String, Object>> people = new ArrayList<>();
                    for (String f : friends) {
                        people.add(row("accountId", f, "empName", name(f), "iconUrl", "", "edit", "2", "androidClass", ""));
                    }
                    list.add(row("title", setting("contacts.title"), "list", people));
                    break;
                }
                default: // 601 (phone contacts) and the rest: nothing kept
                    answer.put("isOk", "0");
                    answer.put("msg", "not kept by the stand-in");
                    break;
            }
            answer.put("list", list);
            session.write(packet(in.getModule(), in.getCmd(), answer));
        }

        private Map<String, Object> groupDetail(String groupId, String user) {
            Map<String, Object> d = new LinkedHashMap<>();
            List<String> members = GROUPS.get(groupId);
            if (members == null) {
                d.put("isOk", "0");
                d.put("msg", "no such group");
                return d;
            }
            d.put("isOk", "1");
            d.put("groupName", GROUP_NAMES.get(groupId));
            d.put("groupType", "0");
            d.put("hostId", members.isEmpty() ? "" : members.get(0));
            d.put("isAlter", "1");
            d.put("isAlert", QUIET.getOrDefault(groupId, new ArrayList<>()).contains(user) ? "1" : "0");
            d.put("userNick", nick(groupId, user));
            d.put("imageUrl", "");
            d.put("iconName", GROUP_NAMES.get(groupId));
            d.put("fontColor", "");
            d.put("backColor", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String m : members) {
                list.add(row("userNick", nick(groupId, m), "imageUrl", ""));
            }
            d.put("list", list);
            return d;
        }

        /** My circles: type "1" the groups I set up (I am the first member), "2" those I joined. */
        private Map<String, Object> myCircles(String user, String type) {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map.Entry<String, List<String>> g : GROUPS.entrySet()) {
                List<String> members = g.getValue();
                boolean host = !members.isEmpty() && members.get(0).equals(user);
                if (members.contains(user) && host == !"2".equals(type)) {
                    items.add(row("groupId", g.getKey(), "groupName", GROUP_NAMES.get(g.getKey()), "groupSize", String.valueOf(members.size()),
                            "memberNum", String.valueOf(members.size()), "iconName", GROUP_NAMES.get(g.getKey()), "isAlter", "1",
                            "isOrgan", "0", "chatDate", "", "iconUrl", "", "show", 1, "fontColor", "", "backColor", ""));
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("isOk", "1");
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(row("title", setting("circles.title"), "list", items));
            d.put("list", list);
            return d;
        }

        /** The organisation tree: one rank (settings organ.title) holding every group, with its member count. */
        private Map<String, Object> organization(String user) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map.Entry<String, List<String>> g : GROUPS.entrySet()) {
                groups.add(row("groupId", g.getKey(), "groupName", GROUP_NAMES.get(g.getKey()), "iconName", GROUP_NAMES.get(g.getKey()),
                        "memberNum", String.valueOf(g.getValue().size()), "fontColor", "", "backColor", ""));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("isOk", "1");
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(row("rank", "1", "rankName", setting("organ.title"), "iconUrl", "", "list", groups));
            d.put("list", list);
            return d;
        }

        private static String name(String userId) {
            return USERS.getOrDefault(userId, userId);
        }

        private static String nick(String groupId, String userId) {
            Map<String, String> nicks = NICKS.get(groupId);
            return nicks != null && nicks.containsKey(userId) ? nicks.get(userId) : name(userId);
        }

        private static Map<String, Object> row(Object... pairs) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < pairs.length; i += 2) {
                m.put((String) pairs[i], pairs[i + 1]);
            }
            return m;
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
