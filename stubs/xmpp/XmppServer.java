/*
 * Stand-in of the company's XMPP chat server (not the real server): a small XMPP server on this machine, for the
 * chat module's Smack client (dallas_core/chat/XmppManager) and the market's (secondhandmarket/message/manager/XmppManager).
 * It speaks XMPP over TCP (RFC 6120), offering STARTTLS with its own certificate (settings tls.keystore: the key pair whose
 * certificate the app ships as assets/cacert.cer; a client that does not ask for TLS goes on in plain):
 * SASL PLAIN log-in against the directory's accounts (settings) and those made by in-band registration (XEP-0077),
 * resource binding, roster (the directory's rosters from the settings; presence to and from roster contacts),
 * vCard-temp (XEP-0054), carbons (XEP-0280, accepted), ping, service discovery, 1:1 messages (kept for a user who is
 * offline and handed over when that user comes online) and group chat rooms on conference.<domain> (XEP-0045:
 * join, leave, configuration, invitations, messages to all occupants). The chat fields beside the body travel in a
 * child element of the message, which the server hands on unchanged.
 * Settings: stubs/xmpp/xmpp.properties (host, port: 0 = free port, domain); the port in use is put into the system
 * property xmpp.running.
 */
package xmpp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XmppServer {

    private static final Properties SETTINGS = new Properties();
    private static final String CLIENT = "jabber:client";
    private static final String SASL = "urn:ietf:params:xml:ns:xmpp-sasl";
    private static final String MUC_USER = "http://jabber.org/protocol/muc#user";
    private static final String TLS = "urn:ietf:params:xml:ns:xmpp-tls";

    private static ServerSocket server;
    private static String domain;
    private static javax.net.ssl.SSLContext tls;

    /** Accounts (user name -> password), made by in-band registration. */
    static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** Online sessions by bare jid. */
    static final Map<String, List<Session>> SESSIONS = new ConcurrentHashMap<>();
    /** Messages kept for users who are offline, by bare jid. */
    static final Map<String, List<String>> OFFLINE = new ConcurrentHashMap<>();
    static final Map<String, String> VCARDS = new ConcurrentHashMap<>();
    static final Map<String, Map<String, El>> ROSTERS = new ConcurrentHashMap<>();
    static final Map<String, Room> ROOMS = new ConcurrentHashMap<>();

    static {
        String file = System.getProperty("xmpp.settings", "stubs/xmpp/xmpp.properties");
        try (InputStream in = new FileInputStream(file)) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("xmpp settings " + file, e);
        }
    }

    private XmppServer() {
    }

    public static String setting(String name) {
        return System.getProperty("xmpp." + name, SETTINGS.getProperty(name));
    }

    /** Starts the server once per JVM (also when several class loaders ask); the port is in xmpp.running. */
    public static synchronized void start() {
        if (server != null || System.getProperty("xmpp.running") != null) {
            return;
        }
        try {
            domain = setting("domain");
            // the company directory's chat accounts (the app logs in with the employee number as name and password)
            for (String name : setting("accounts").split(",")) {
                if (!name.trim().isEmpty()) {
                    ACCOUNTS.putIfAbsent(name.trim(), name.trim());
                }
            }
            // the directory's rosters: roster.<user>=<contact>|<name>|<subscription>|<group>, ... (contacts on the domain)
            for (String key : SETTINGS.stringPropertyNames()) {
                if (key.startsWith("roster.")) {
                    Map<String, El> items = ROSTERS.computeIfAbsent(key.substring(7) + "@" + domain, k -> new ConcurrentHashMap<>());
                    for (String entry : setting(key).split(",")) {
                        String[] f = entry.trim().split("\\|");
                        El item = new El("item", "jabber:iq:roster");
                        item.attrs.put("jid", f[0] + "@" + domain);
                        item.attrs.put("name", f[1]);
                        item.attrs.put("subscription", f[2]);
                        if (f.length > 3) {
                            El group = new El("group", "jabber:iq:roster");
                            group.kids.add(f[3]);
                            item.kids.add(group);
                        }
                        items.putIfAbsent(f[0] + "@" + domain, item);
                    }
                }
            }
            server = new ServerSocket(Integer.parseInt(setting("port")), 50, InetAddress.getByName(setting("host")));
            System.setProperty("xmpp.running", String.valueOf(server.getLocalPort()));
            Thread accept = new Thread(XmppServer::acceptLoop, "xmpp-accept");
            accept.setDaemon(true);
            accept.start();
        } catch (IOException e) {
            throw new IllegalStateException("xmpp stand-in could not start", e);
        }
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            server = null;
            System.clearProperty("xmpp.running");
        }
    }

    private static void acceptLoop() {
        ServerSocket s = server;
        while (s != null && !s.isClosed()) {
            try {
                Socket socket = s.accept();
                Thread t = new Thread(new Session(socket), "xmpp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    static String conference() {
        return "conference." + domain;
    }

    static String bare(String jid) {
        if (jid == null) {
            return null;
        }
        int slash = jid.indexOf('/');
        return slash < 0 ? jid : jid.substring(0, slash);
    }

    static String resource(String jid) {
        int slash = jid == null ? -1 : jid.indexOf('/');
        return slash < 0 ? null : jid.substring(slash + 1);
    }

    /** Hands a stanza to the sessions of a jid: the one with that resource, else every session of the bare jid. */
    static boolean deliver(String to, String xml) {
        List<Session> list = SESSIONS.get(bare(to));
        if (list == null || list.isEmpty()) {
            return false;
        }
        boolean sent = false;
        String res = resource(to);
        for (Session s : list) {
            if (res == null || res.equals(s.resource)) {
                s.write(xml);
                sent = true;
            }
        }
        if (!sent) {
            for (Session s : list) {
                s.write(xml);
                sent = true;
            }
        }
        return sent;
    }

    // ---- a parsed element, written back as it came ----

    static final class El {
        final String name;
        final String ns;
        final Map<String, String> attrs = new LinkedHashMap<>();
        final List<Object> kids = new ArrayList<>();

        El(String name, String ns) {
            this.name = name;
            this.ns = ns == null ? "" : ns;
        }

        El child(String childName, String childNs) {
            for (Object k : kids) {
                if (k instanceof El && ((El) k).name.equals(childName) && (childNs == null || childNs.equals(((El) k).ns))) {
                    return (El) k;
                }
            }
            return null;
        }

        El firstChild() {
            for (Object k : kids) {
                if (k instanceof El) {
                    return (El) k;
                }
            }
            return null;
        }

        String text() {
            StringBuilder sb = new StringBuilder();
            for (Object k : kids) {
                if (k instanceof String) {
                    sb.append(k);
                }
            }
            return sb.toString();
        }

        String attr(String key) {
            return attrs.get(key);
        }

        String xml() {
            StringBuilder sb = new StringBuilder();
            write(sb, CLIENT);
            return sb.toString();
        }

        void write(StringBuilder sb, String parentNs) {
            sb.append('<').append(name);
            if (!ns.equals(parentNs)) {
                sb.append(" xmlns='").append(esc(ns)).append('\'');
            }
            for (Map.Entry<String, String> a : attrs.entrySet()) {
                sb.append(' ').append(a.getKey()).append("='").append(esc(a.getValue())).append('\'');
            }
            if (kids.isEmpty()) {
                sb.append("/>");
                return;
            }
            sb.append('>');
            for (Object k : kids) {
                if (k instanceof El) {
                    ((El) k).write(sb, ns);
                } else {
                    sb.append(esc((String) k));
                }
            }
            sb.append("</").append(name).append('>');
        }

        static El read(XmlPullParser p) throws Exception {
            El e = new El(p.getName(), p.getNamespace());
            for (int i = 0; i < p.getAttributeCount(); i++) {
                String an = p.getAttributeName(i);
                String ans = p.getAttributeNamespace(i);
                if (an.startsWith("xmlns")) {
                    continue;
                }
                if ("http://www.w3.org/XML/1998/namespace".equals(ans)) {
                    an = "xml:" + an;
                }
                e.attrs.put(an, p.getAttributeValue(i));
            }
            while (true) {
                int ev = p.next();
                if (ev == XmlPullParser.START_TAG) {
                    e.kids.add(read(p));
                } else if (ev == XmlPullParser.TEXT) {
                    e.kids.add(p.getText());
                } else if (ev == XmlPullParser.END_TAG || ev == XmlPullParser.END_DOCUMENT) {
                    return e;
                }
            }
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"", "&quot;");
    }

    // ---- a group chat room ----

    static final class Room {
        final String jid;
        /** nick -> occupant's full jid */
        final Map<String, String> occupants = new ConcurrentHashMap<>();
        String subject;

        Room(String jid) {
            this.jid = jid;
        }

        String nickOf(String fullJid) {
            for (Map.Entry<String, String> o : occupants.entrySet()) {
                if (o.getValue().equals(fullJid)) {
                    return o.getKey();
                }
            }
            return null;
        }

        static String presence(String from, String to, String occupantJid, String type, String... codes) {
            StringBuilder sb = new StringBuilder("<presence from='").append(esc(from)).append("' to='").append(esc(to)).append('\'');
            if (type != null) {
                sb.append(" type='").append(type).append('\'');
            }
            sb.append("><x xmlns='").append(MUC_USER).append("'><item affiliation='member' role='")
                    .append(type == null ? "participant" : "none").append("' jid='").append(esc(occupantJid)).append("'/>");
            for (String c : codes) {
                sb.append("<status code='").append(c).append("'/>");
            }
            return sb.append("</x></presence>").toString();
        }
    }

    // ---- one client connection ----

    /** The server side of STARTTLS: the stand-in's own key pair (settings tls.keystore, tls.password). */
    static synchronized javax.net.ssl.SSLContext tls() throws Exception {
        if (tls == null) {
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(setting("tls.keystore"))) {
                keys.load(in, setting("tls.password").toCharArray());
            }
            javax.net.ssl.KeyManagerFactory kf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            kf.init(keys, setting("tls.password").toCharArray());
            tls = javax.net.ssl.SSLContext.getInstance("TLS");
            tls.init(kf.getKeyManagers(), null, null);
        }
        return tls;
    }

    static final class Session implements Runnable {
        private Socket socket;
        private boolean secured;
        private OutputStream out;
        private Reader reader;
        String user;
        String resource;
        String jid;
        boolean authenticated;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void write(String xml) {
            try {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        @Override
        public void run() {
            try {
                out = socket.getOutputStream();
                reader = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
                XmlPullParser p = newParser();
                while (true) {
                    int ev = p.next();
                    if (ev == XmlPullParser.END_DOCUMENT) {
                        break;
                    }
                    if (ev == XmlPullParser.END_TAG && p.getDepth() <= 1) {
                        break; // </stream:stream>
                    }
                    if (ev != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("stream".equals(p.getName())) {
                        openStream();
                        continue;
                    }
                    El stanza = El.read(p);
                    if (!secured && "starttls".equals(stanza.name) && TLS.equals(stanza.ns)) {
                        write("<proceed xmlns='" + TLS + "'/>");
                        javax.net.ssl.SSLSocket ssl = (javax.net.ssl.SSLSocket) tls().getSocketFactory().createSocket(
                                socket, socket.getInetAddress().getHostAddress(), socket.getPort(), true);
                        ssl.setUseClientMode(false);
                        ssl.startHandshake();
                        socket = ssl;
                        secured = true;
                        out = ssl.getOutputStream();
                        reader = new InputStreamReader(ssl.getInputStream(), StandardCharsets.UTF_8);
                        p = newParser(); // the client opens a new stream over TLS
                    } else if (!authenticated && "auth".equals(stanza.name) && SASL.equals(stanza.ns)) {
                        if (auth(stanza)) {
                            p = newParser(); // the client opens a new stream after success
                        }
                    } else if ("iq".equals(stanza.name)) {
                        iq(stanza);
                    } else if (authenticated && "message".equals(stanza.name)) {
                        message(stanza);
                    } else if (authenticated && "presence".equals(stanza.name)) {
                        presence(stanza);
                    }
                }
            } catch (Exception e) {
                // connection lost or a stream the stand-in cannot read: the session ends
            } finally {
                close();
            }
        }

        private XmlPullParser newParser() throws Exception {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser p = factory.newPullParser();
            p.setInput(reader);
            return p;
        }

        private void openStream() {
            StringBuilder sb = new StringBuilder("<?xml version='1.0'?><stream:stream xmlns='jabber:client' "
                    + "xmlns:stream='http://etherx.jabber.org/streams' from='" + domain + "' id='"
                    + UUID.randomUUID() + "' version='1.0'><stream:features>");
            if (!authenticated) {
                if (!secured) {
                    sb.append("<starttls xmlns='").append(TLS).append("'/>");
                }
                sb.append("<mechanisms xmlns='").append(SASL).append("'><mechanism>PLAIN</mechanism></mechanisms>")
                        .append("<register xmlns='http://jabber.org/features/iq-register'/>");
            } else {
                sb.append("<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>")
                        .append("<session xmlns='urn:ietf:params:xml:ns:xmpp-session'><optional/></session>");
            }
            write(sb.append("</stream:features>").toString());
        }

        private boolean auth(El auth) {
            String[] parts = new String(Base64.getMimeDecoder().decode(auth.text().trim()), StandardCharsets.UTF_8).split("\u0000", -1);
            String name = parts.length == 3 ? parts[1] : "";
            String password = parts.length == 3 ? parts[2] : null;
            if (name.contains("@")) {
                name = name.substring(0, name.indexOf('@'));
            }
            if (password != null && password.equals(ACCOUNTS.get(name))) {
                user = name;
                authenticated = true;
                write("<success xmlns='" + SASL + "'/>");
                return true;
            }
            write("<failure xmlns='" + SASL + "'><not-authorized/></failure>");
            return false;
        }

        private String bareJid() {
            return user + "@" + domain;
        }

        private void result(El iq, String payload) {
            write("<iq type='result' id='" + esc(String.valueOf(iq.attr("id"))) + "'"
                    + (jid != null ? " to='" + esc(jid) + "'" : "")
                    + (iq.attr("to") != null ? " from='" + esc(iq.attr("to")) + "'" : "") + ">"
                    + (payload == null ? "" : payload) + "</iq>");
        }

        private void error(El iq, String type, String condition) {
            write("<iq type='error' id='" + esc(String.valueOf(iq.attr("id"))) + "'"
                    + (jid != null ? " to='" + esc(jid) + "'" : "")
                    + (iq.attr("to") != null ? " from='" + esc(iq.attr("to")) + "'" : "") + "><error type='" + type + "'><"
                    + condition + " xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
        }

        private void iq(El iq) {
            String type = iq.attr("type");
            El q = iq.firstChild();
            String ns = q == null ? "" : q.ns;
            String to = iq.attr("to");
            if ("jabber:iq:register".equals(ns)) {
                register(iq, q);
                return;
            }
            if (!authenticated) {
                error(iq, "auth", "not-authorized");
                return;
            }
            // an iq for another user (not for the server, a room or the own account) is handed to that user
            if (to != null && !to.equals(domain) && !bare(to).equals(bareJid()) && !bare(to).endsWith("@" + conference())
                    && !to.equals(conference()) && !"vcard-temp".equals(ns)) {
                El copy = iq;
                copy.attrs.put("from", jid);
                if (!deliver(to, copy.xml()) && ("get".equals(type) || "set".equals(type))) {
                    error(iq, "cancel", "service-unavailable");
                }
                return;
            }
            if ("result".equals(type) || "error".equals(type)) {
                return;
            }
            switch (ns) {
                case "urn:ietf:params:xml:ns:xmpp-bind": {
                    El r = q.child("resource", null);
                    resource = r != null && !r.text().trim().isEmpty() ? r.text().trim() : UUID.randomUUID().toString().substring(0, 8);
                    jid = bareJid() + "/" + resource;
                    SESSIONS.computeIfAbsent(bareJid(), k -> new CopyOnWriteArrayList<>()).add(this);
                    result(iq, "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>" + esc(jid) + "</jid></bind>");
                    return;
                }
                case "urn:ietf:params:xml:ns:xmpp-session":
                case "urn:xmpp:carbons:2":
                case "urn:xmpp:ping":
                case "http://jabber.org/protocol/muc#admin":
                    result(iq, null);
                    return;
                case "jabber:iq:roster":
                    roster(iq, q);
                    return;
                case "vcard-temp": {
                    String owner = to == null ? bareJid() : bare(to);
                    if ("set".equals(type)) {
                        VCARDS.put(bareJid(), q.xml());
                        result(iq, null);
                    } else {
                        String card = VCARDS.get(owner);
                        result(iq, card != null ? card : "<vCard xmlns='vcard-temp'/>");
                    }
                    return;
                }
                case "http://jabber.org/protocol/disco#info": {
                    String identity = to != null && to.contains(conference())
                            ? "<identity category='conference' type='text' name='rooms'/><feature var='http://jabber.org/protocol/muc'/>"
                            : "<identity category='server' type='im' name='chat'/><feature var='urn:xmpp:carbons:2'/>"
                            + "<feature var='vcard-temp'/><feature var='jabber:iq:register'/><feature var='urn:xmpp:ping'/>";
                    result(iq, "<query xmlns='http://jabber.org/protocol/disco#info'>" + identity
                            + "<feature var='http://jabber.org/protocol/disco#info'/></query>");
                    return;
                }
                case "http://jabber.org/protocol/disco#items": {
                    StringBuilder items = new StringBuilder("<query xmlns='http://jabber.org/protocol/disco#items'>");
                    if (conference().equals(to)) {
                        for (Room room : ROOMS.values()) {
                            items.append("<item jid='").append(esc(room.jid)).append("'/>");
                        }
                    } else if (to == null || domain.equals(to)) {
                        items.append("<item jid='").append(conference()).append("'/>");
                    }
                    result(iq, items.append("</query>").toString());
                    return;
                }
                case "http://jabber.org/protocol/muc#owner":
                    result(iq, "get".equals(type) ? "<query xmlns='http://jabber.org/protocol/muc#owner'>"
                            + "<x xmlns='jabber:x:data' type='form'/></query>" : null);
                    return;
                default:
                    error(iq, "cancel", "service-unavailable");
            }
        }

        private void register(El iq, El q) {
            if ("get".equals(iq.attr("type"))) {
                result(iq, "<query xmlns='jabber:iq:register'><instructions>user name and password</instructions>"
                        + "<username/><password/><name/></query>");
                return;
            }
            El name = q.child("username", null);
            El password = q.child("password", null);
            if (q.child("remove", null) != null && authenticated) {
                ACCOUNTS.remove(user);
                result(iq, null);
                return;
            }
            if (name == null || password == null || name.text().trim().isEmpty()) {
                error(iq, "modify", "not-acceptable");
                return;
            }
            if (ACCOUNTS.putIfAbsent(name.text().trim(), password.text()) != null) {
                error(iq, "cancel", "conflict");
                return;
            }
            result(iq, null);
        }

        private void roster(El iq, El q) {
            Map<String, El> items = ROSTERS.computeIfAbsent(bareJid(), k -> new ConcurrentHashMap<>());
            if ("set".equals(iq.attr("type"))) {
                for (Object k : q.kids) {
                    if (k instanceof El) {
                        El item = (El) k;
                        if ("remove".equals(item.attr("subscription"))) {
                            items.remove(item.attr("jid"));
                        } else {
                            item.attrs.putIfAbsent("subscription", "none");
                            items.put(item.attr("jid"), item);
                        }
                        for (Session s : sessionsOf(bareJid())) {
                            s.write("<iq type='set' id='push" + UUID.randomUUID().toString().substring(0, 6) + "' to='" + esc(s.jid)
                                    + "'><query xmlns='jabber:iq:roster'>" + rosterItem(item) + "</query></iq>");
                        }
                    }
                }
                result(iq, null);
                return;
            }
            StringBuilder sb = new StringBuilder("<query xmlns='jabber:iq:roster'>");
            for (El item : items.values()) {
                sb.append(rosterItem(item));
            }
            result(iq, sb.append("</query>").toString());
        }

        private String rosterItem(El item) {
            StringBuilder sb = new StringBuilder();
            item.write(sb, "jabber:iq:roster");
            return sb.toString();
        }

        private List<Session> sessionsOf(String bareJid) {
            List<Session> list = SESSIONS.get(bareJid);
            return list == null ? Collections.<Session>emptyList() : list;
        }

        private void message(El m) {
            String to = m.attr("to");
            if (to == null) {
                return;
            }
            String toBare = bare(to);
            if (toBare.endsWith("@" + conference())) {
                Room room = ROOMS.get(toBare);
                if (room == null) {
                    return;
                }
                El x = m.child("x", MUC_USER);
                El invite = x == null ? null : x.child("invite", null);
                if (invite != null) {
                    String invitee = invite.attr("to");
                    El reason = invite.child("reason", null);
                    String xml = "<message from='" + esc(room.jid) + "' to='" + esc(invitee) + "'><x xmlns='" + MUC_USER
                            + "'><invite from='" + esc(jid) + "'>" + (reason != null ? "<reason>" + esc(reason.text()) + "</reason>" : "")
                            + "</invite></x></message>";
                    if (!deliver(invitee, xml)) {
                        OFFLINE.computeIfAbsent(bare(invitee), k -> new CopyOnWriteArrayList<>()).add(xml);
                    }
                    return;
                }
                String nick = room.nickOf(jid);
                if (nick == null) {
                    return; // only occupants speak in a room
                }
                if ("groupchat".equals(m.attr("type"))) {
                    El subject = m.child("subject", null);
                    if (subject != null) {
                        room.subject = subject.text();
                    }
                    m.attrs.put("from", room.jid + "/" + nick);
                    for (String occupant : room.occupants.values()) {
                        m.attrs.put("to", occupant);
                        deliver(occupant, m.xml());
                    }
                } else if (resource(to) != null && room.occupants.get(resource(to)) != null) {
                    String occupant = room.occupants.get(resource(to));
                    m.attrs.put("from", room.jid + "/" + nick);
                    m.attrs.put("to", occupant);
                    deliver(occupant, m.xml());
                }
                return;
            }
            m.attrs.put("from", jid);
            String xml = m.xml();
            if (!deliver(to, xml) && toBare.endsWith("@" + domain) && m.child("body", null) != null) {
                OFFLINE.computeIfAbsent(toBare, k -> new CopyOnWriteArrayList<>()).add(xml);
            }
        }

        private void presence(El p) {
            String to = p.attr("to");
            String type = p.attr("type");
            if (to == null) {
                if ("unavailable".equals(type)) {
                    leaveRooms();
                    return;
                }
                // the first available presence: what was kept for this user is handed over
                List<String> kept = OFFLINE.remove(bareJid());
                if (kept != null) {
                    for (String xml : kept) {
                        write(xml);
                    }
                }
                // presence goes to the roster contacts who see this user (both/from), and theirs comes back
                Map<String, El> items = ROSTERS.get(bareJid());
                for (El item : items == null ? Collections.<El>emptyList() : items.values()) {
                    String sub = item.attr("subscription");
                    if ("both".equals(sub) || "from".equals(sub)) {
                        deliver(item.attr("jid"), "<presence from='" + esc(jid) + "' to='" + esc(item.attr("jid")) + "'/>");
                    }
                    if ("both".equals(sub) || "to".equals(sub)) {
                        for (Session s : sessionsOf(item.attr("jid"))) {
                            write("<presence from='" + esc(s.jid) + "' to='" + esc(jid) + "'/>");
                        }
                    }
                }
                return;
            }
            String toBare = bare(to);
            if (toBare.endsWith("@" + conference())) {
                String nick = resource(to);
                if (nick == null) {
                    return;
                }
                if ("unavailable".equals(type)) {
                    Room room = ROOMS.get(toBare);
                    if (room != null) {
                        leave(room);
                    }
                    return;
                }
                join(toBare, nick);
                return;
            }
            // subscriptions and directed presence to another user
            p.attrs.put("from", "subscribe".equals(type) || "subscribed".equals(type) || "unsubscribe".equals(type)
                    || "unsubscribed".equals(type) ? bareJid() : jid);
            deliver(to, p.xml());
        }

        private void join(String roomJid, String nick) {
            boolean created = false;
            Room room = ROOMS.get(roomJid);
            if (room == null) {
                room = new Room(roomJid);
                Room before = ROOMS.putIfAbsent(roomJid, room);
                created = before == null;
                if (before != null) {
                    room = before;
                }
            }
            String old = room.nickOf(jid);
            if (old != null) {
                room.occupants.remove(old);
            }
            String taken = room.occupants.get(nick);
            if (taken != null && !taken.equals(jid)) {
                write("<presence from='" + esc(roomJid + "/" + nick) + "' to='" + esc(jid) + "' type='error'>"
                        + "<x xmlns='http://jabber.org/protocol/muc'/><error type='cancel'><conflict "
                        + "xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></presence>");
                return;
            }
            for (Map.Entry<String, String> o : room.occupants.entrySet()) {
                write(Room.presence(roomJid + "/" + o.getKey(), jid, o.getValue(), null));
                deliver(o.getValue(), Room.presence(roomJid + "/" + nick, o.getValue(), jid, null));
            }
            room.occupants.put(nick, jid);
            if (created) {
                write(Room.presence(roomJid + "/" + nick, jid, jid, null, "110", "201"));
            } else {
                write(Room.presence(roomJid + "/" + nick, jid, jid, null, "110"));
            }
            if (room.subject != null) {
                write("<message type='groupchat' from='" + esc(roomJid) + "' to='" + esc(jid) + "'><subject>"
                        + esc(room.subject) + "</subject></message>");
            }
        }

        private void leave(Room room) {
            String nick = room.nickOf(jid);
            if (nick == null) {
                return;
            }
            room.occupants.remove(nick);
            write(Room.presence(room.jid + "/" + nick, jid, jid, "unavailable", "110"));
            for (String occupant : room.occupants.values()) {
                deliver(occupant, Room.presence(room.jid + "/" + nick, occupant, jid, "unavailable"));
            }
        }

        private void leaveRooms() {
            if (jid == null) {
                return;
            }
            for (Room room : ROOMS.values()) {
                leave(room);
            }
        }

        void close() {
            if (jid != null) {
                List<Session> list = SESSIONS.get(bareJid());
                if (list != null && list.remove(this)) {
                    for (Room room : ROOMS.values()) {
                        String nick = room.nickOf(jid);
                        if (nick != null) {
                            room.occupants.remove(nick);
                            for (String occupant : room.occupants.values()) {
                                deliver(occupant, Room.presence(room.jid + "/" + nick, occupant, jid, "unavailable"));
                            }
                        }
                    }
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
