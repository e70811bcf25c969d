/*
 * Sends packets through the current ImConnection session. Each send method fetches the session and
 * passes the packet to sendPacket, which writes it when connected, queues a QoS-1 packet in
 * RetryQueue otherwise, and drops anything else. connectAsync runs the blocking connect on a new
 * thread.
 */
package com.im.protocol;

import com.im.connection.ImConnection;
import com.im.store.RetryQueue;
import com.zentaria.iportal.im.message.Packet;
import com.zentaria.iportal.im.model.Account;

import org.apache.mina.core.session.IoSession;

public class PacketSender {


    public static void connectAsync(final Account account) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                ImConnection.getInstance().connect(account);
            }
        }).start();
    }

    private static void sendPacket(IoSession session, Packet pkt) {

        // With no session, a packet that needs no delivery guarantee is dropped without notice.
        if (session == null && pkt.getQos() != 1) return;

        // A session that exists but is disconnected is handled like no session at all.
        if (session != null && session.isConnected()) {
            session.write(pkt);
        } else {
            if (pkt.getQos() == 1) {
                RetryQueue.getInstance().addPending(pkt);
            }
        }
    }

    /**
     * Always returns true, whether the packet was written, queued or dropped.
     */
    public static boolean sendLogin(Account acc) {

        Packet pkt = new Packet();
        pkt.setModule(PacketCode.MODULE_CHAT_REQUEST);
        pkt.setCmd(PacketCode.CMD_CHAT_SEND);
        pkt.setContent(JsonUtils.toBytes(acc));

        sendPacket(ImConnection.getInstance().getSession(), pkt);

        return true;
    }

    public static boolean sendRaw(Packet pkt) {

        sendPacket(ImConnection.getInstance().getSession(), pkt);
        return true;
    }
}
