/*
 * Stand-in of the company's online customer-service server (not the real server), which the online chat
 * (aty/AtyCustomServiceOnline) and the robot's "human agent" button (custom/frg/FrgCustomServiceAnswer) call. One port,
 * the JDK's sockets:
 *   ws  /talk?user=U&who=W    a conversation socket: each text U sends goes, as {"type":"user","user":U,"message":…},
 *                             back to U's sockets and to W's (an agent's desk connects the same way, with user the desk's
 *                             name and who the employee); both sides' histories keep it.
 *   ws  /inform?user=U&who=W  the notice socket: kept open (the stand-in sends no notices).
 *   GET /api/chat/history?userid=…   the user's kept conversation (userid as the app encrypts it, with the backend
 *                             stand-in's own key), as OnlineHistoryResult.
 *   GET /api/designate?emp_no=…      the first agent of the settings whose desk is connected (result.servicename), else
 *                             the settings' prompt.
 * Settings: stubs/customservice/customservice.properties; the port in use is put into the system property
 * customservice.running.
 */
package customservice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CustomServiceServer {

    private static final Properties SETTINGS = new Properties();
    private static ServerSocket server;

    /** Open conversation sockets by user (employee or desk). */
    static final Map<String, List<Peer>> TALK = new ConcurrentHashMap<>();
    /** Each user's conversation: {content, date, user}. */
    static final Map<String, List<JSONObject>> HISTORY = new ConcurrentHashMap<>();

    static {
        String file = System.getProperty("customservice.settings", "stubs/customservice/customservice.properties");
        try (InputStream in = new FileInputStream(file)) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("customservice settings " + file, e);
        }
    }

    private CustomServiceServer() {
    }

    public static String setting(String name) {
        return System.getProperty("customservice." + name, SETTINGS.getProperty(name));
    }

    /** Starts the server once per JVM; the port is in customservice.running. */
    public static synchronized void start() {
        if (server != null || System.getProperty("customservice.running") != null) {
            return;
        }
        try {
            server = new ServerSocket(Integer.parseInt(setting("port")), 50, InetAddress.getByName(setting("host")));
            System.setProperty("customservice.running", String.valueOf(server.getLocalPort()));
            Thread accept = new Thread(() -> {
                while (!server.isClosed()) {
                    try {
                        Socket s = server.accept();
                        Thread t = new Thread(() -> serve(s), "customservice");
                        t.setDaemon(true);
                        t.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "customservice-accept");
            accept.setDaemon(true);
            accept.start();
        } catch (IOException e) {
            throw new IllegalStateException("customservice stand-in could not start", e);
        }
    }

    private static void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            String target = request.length > 1 ? request[1] : "/";
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            Map<String, String> query = query(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                        (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                talk(new Peer(query.get("user"), query.get("who"), out), "/talk".equals(path), in);
                return;
            }
            JSONObject answer;
            if (path.endsWith("/api/chat/history")) {
                answer = history(decrypt(query.get("userid")));
            } else if (path.endsWith("/api/designate")) {
                answer = designate();
            } else {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (Exception e) {
            // the connection ended or was not one the stand-in reads
        }
    }

    /** The frames of one websocket until it closes; a conversation socket's texts are relayed and kept. */
    private static void talk(Peer peer, boolean conversation, InputStream stream) throws IOException {
        java.io.DataInputStream in = new java.io.DataInputStream(stream);
        if (conversation) {
            TALK.computeIfAbsent(peer.user, k -> new CopyOnWriteArrayList<>()).add(peer);
        }
        try {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    return;
                }
                long length = b1 & 0x7f;
                if (length >= 126) {
                    int bytes = length == 126 ? 2 : 8;
                    length = 0;
                    for (int i = 0; i < bytes; i++) {
                        length = (length << 8) | in.read();
                    }
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                in.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    peer.send(8, payload);
                    return;
                } else if (opcode == 9) {
                    peer.send(10, payload);
                } else if (opcode == 1 || opcode == 0) {
                    text.write(payload);
                    if ((b0 & 0x80) != 0) {
                        if (conversation) {
                            relay(peer, new String(text.toByteArray(), StandardCharsets.UTF_8));
                        }
                        text.reset();
                    }
                }
            }
        } finally {
            if (conversation) {
                TALK.get(peer.user).remove(peer);
            }
        }
    }

    private static void relay(Peer from, String message) {
        JSONObject out = new JSONObject(true);
        out.put("type", "user");
        out.put("user", from.user);
        out.put("message", message);
        JSONObject kept = new JSONObject(true);
        kept.put("content", message);
        kept.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        kept.put("user", from.user);
        for (String side : new String[] {from.user, from.who}) {
            if (side == null || side.isEmpty()) {
                continue;
            }
            HISTORY.computeIfAbsent(side, k -> new CopyOnWriteArrayList<>()).add(kept);
            for (Peer p : TALK.getOrDefault(side, new ArrayList<>())) {
                p.send(1, out.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private static JSONObject history(String user) {
        List<JSONObject> kept = HISTORY.getOrDefault(user, new ArrayList<>());
        JSONObject obj = new JSONObject(true);
        obj.put("IsOK", "1");
        obj.put("history", String.valueOf(kept.size()));
        JSONObject result = new JSONObject(true);
        result.put("obj", obj);
        result.put("list", new JSONArray(new ArrayList<Object>(kept)));
        JSONObject answer = new JSONObject();
        answer.put("OnlineHistoryResult", result);
        return answer;
    }

    private static JSONObject designate() {
        String agent = null;
        for (String name : setting("agents").split(",")) {
            if (!TALK.getOrDefault(name.trim(), new ArrayList<>()).isEmpty()) {
                agent = name.trim();
                break;
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("IsOK", "1");
        result.put("available", agent != null ? "1" : "0");
        result.put("servicename", agent != null ? agent : "");
        result.put("prompt", agent != null ? "" : setting("prompt"));
        JSONObject answer = new JSONObject();
        answer.put("result", result);
        return answer;
    }

    /** The user id as the app sends it (AES with the backend stand-in's own key, the one its key shadow hands the app). */
    private static String decrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(backend.Backend.setting("aesKey").getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(new byte[16]));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                // a '+' the app leaves in a base64 value stays a '+'
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), "UTF-8"));
            }
        }
        return values;
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                b.write(c);
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /** One websocket of a user (or desk) talking with who. */
    static final class Peer {
        final String user;
        final String who;
        private final OutputStream out;

        Peer(String user, String who, OutputStream out) {
            this.user = user;
            this.who = who;
            this.out = out;
        }

        synchronized void send(int opcode, byte[] payload) {
            try {
                out.write(0x80 | opcode);
                if (payload.length < 126) {
                    out.write(payload.length);
                } else {
                    out.write(126);
                    out.write(payload.length >> 8);
                    out.write(payload.length & 0xff);
                }
                out.write(payload);
                out.flush();
            } catch (IOException e) {
                // the socket closed: its reader ends the peer
            }
        }
    }
}
