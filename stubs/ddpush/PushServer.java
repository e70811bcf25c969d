/*
 * Stand-in of the DDPush push server (not the real one): a small UDP server on this machine, on the port the app's
 * OnlineService writes (push.server.example:9966; stubs/hosts maps the name here). It speaks DDPush's packets as the
 * client (stubs/org/ddpush) does: a client's heartbeat (version, app id, command 0, 16-byte UUID) is answered, once
 * per client socket, with each push of its data file (stubs/ddpush/pushes.json) as a command-0x20 packet
 * (version, app id, 0x20, content length in 2 bytes, the UTF-8 JSON). Started with the backend (seed-core.json "start").
 */
package ddpush;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Set;

public final class PushServer {

    private static DatagramSocket socket;

    private PushServer() {
    }

    public static synchronized void start() throws Exception {
        if (socket != null || System.getProperty("ddpush.running") != null) {
            return;
        }
        JSONArray pushes = JSON.parseArray(new String(Files.readAllBytes(
                Paths.get(System.getProperty("ddpush.pushes", "stubs/ddpush/pushes.json"))), StandardCharsets.UTF_8));
        try {
            socket = new DatagramSocket(new InetSocketAddress("push.server.example", Integer.getInteger("ddpush.port", 9966)));
        } catch (java.net.BindException e) {
            // another run on this machine holds the port: its stand-in (the same data) answers
            System.out.println("push stand-in: port in use, the running one answers: " + e);
            return;
        }
        System.setProperty("ddpush.running", String.valueOf(socket.getLocalPort()));
        Thread t = new Thread(() -> serve(pushes), "ddpush-server");
        t.setDaemon(true);
        t.start();
    }

    private static void serve(JSONArray pushes) {
        Set<SocketAddress> served = new HashSet<>();
        byte[] buf = new byte[1024];
        while (true) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                if (in.getLength() < 21 || buf[2] != 0 || !served.add(in.getSocketAddress())) {
                    continue;
                }
                for (Object push : pushes) {
                    byte[] content = JSON.toJSONString(push).getBytes(StandardCharsets.UTF_8);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    out.write(buf[0]);
                    out.write(buf[1]);
                    out.write(0x20);
                    out.write(content.length >> 8);
                    out.write(content.length);
                    out.write(content);
                    byte[] packet = out.toByteArray();
                    socket.send(new DatagramPacket(packet, packet.length, in.getSocketAddress()));
                }
            } catch (Exception e) {
                return;
            }
        }
    }
}
