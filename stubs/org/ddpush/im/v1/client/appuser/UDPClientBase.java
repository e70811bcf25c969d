// Stand-in for the DDPush UDP client (org.ddpush.im.v1.client.appuser), which no registry serves.
// Sends a heartbeat (command 0) to the server every heartbeat interval and hands packets it receives
// to onPushMessage, as the DDPush client does.
package org.ddpush.im.v1.client.appuser;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public abstract class UDPClientBase implements Runnable {
    private final byte[] uuid;
    private final int appId;
    private final String serverAddr;
    private final int serverPort;
    private int heartbeatInterval = 50;
    private volatile boolean stopped = true;
    private DatagramSocket socket;
    private Thread worker;
    private long sentPackets;
    private long receivedPackets;

    public UDPClientBase(byte[] uuid, int appId, String serverAddr, int serverPort) throws Exception {
        if (uuid == null || uuid.length != 16) {
            throw new IllegalArgumentException("uuid byte array must be not null and length of 16 bytes");
        }
        if (appId < 1 || appId > 255) {
            throw new IllegalArgumentException("appid must be from 1 to 255");
        }
        this.uuid = uuid;
        this.appId = appId;
        this.serverAddr = serverAddr;
        this.serverPort = serverPort;
    }

    public void setHeartbeatInterval(int second) {
        heartbeatInterval = Math.max(1, second);
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public long getSentPackets() {
        return sentPackets;
    }

    public long getReceivedPackets() {
        return receivedPackets;
    }

    public synchronized void start() throws Exception {
        if (!stopped) {
            return;
        }
        stopped = false;
        socket = new DatagramSocket();
        socket.setSoTimeout(heartbeatInterval * 1000);
        worker = new Thread(this, "DDPushClient");
        worker.setDaemon(true);
        worker.start();
    }

    public synchronized void stop() throws Exception {
        stopped = true;
        if (socket != null) {
            socket.close();
        }
        if (worker != null) {
            worker.interrupt();
        }
    }

    @Override
    public void run() {
        byte[] buf = new byte[1024];
        while (!stopped) {
            try {
                if (hasNetworkConnection()) {
                    byte[] hb = new byte[Message.CLIENT_MESSAGE_MIN_LENGTH];
                    hb[0] = 1;
                    hb[1] = (byte) appId;
                    hb[2] = Message.CMD_0x00;
                    System.arraycopy(uuid, 0, hb, 3, 16);
                    socket.send(new DatagramPacket(hb, hb.length, new InetSocketAddress(serverAddr, serverPort)));
                    sentPackets++;
                }
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                socket.receive(p);
                receivedPackets++;
                onPushMessage(new Message(p.getSocketAddress(), Arrays.copyOf(p.getData(), p.getLength())));
            } catch (SocketTimeoutException e) {
                trySystemSleep();
            } catch (Exception e) {
                if (stopped) {
                    return;
                }
                try {
                    Thread.sleep(heartbeatInterval * 1000L);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    public abstract boolean hasNetworkConnection();

    public abstract void trySystemSleep();

    public abstract void onPushMessage(Message message);
}
