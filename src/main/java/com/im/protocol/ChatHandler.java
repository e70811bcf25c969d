/*
 * Handles chat packets against the retry queue and the ack tracker. handleChat drops the pending
 * entry an ack names, and handleIncoming acknowledges each QoS-1 packet, telling the tracker
 * callback only once per fingerprint.
 */
package com.im.protocol;

import com.im.store.AckTracker;
import com.im.store.RetryQueue;
import com.zentaria.iportal.im.message.Packet;
import com.zentaria.iportal.im.model.ChatMessage;

public class ChatHandler {
    public static void handleChat(Packet pkt) {
        if (pkt == null) return;
        // Only module 1, command 1 packets pass, the same values buildAck stamps on acks. The msg
        // field then serves as the RetryQueue key, and in an ack it holds the fingerprint of the
        // acknowledged packet.
        if (pkt.getModule() != 0x01 || pkt.getCmd() != 0x01) return;
        
        // get ChatMessage from pkt
        ChatMessage msg = JsonUtils.fromBytes(pkt.getContent(), ChatMessage.class);

        // remove pending packet
        RetryQueue.getInstance().removePending(msg.getMsg());
    }

    public static void handleIncoming(Packet pkt) {
        if (pkt == null || pkt.getQos() != 0x01) return;

        AckTracker tracker = AckTracker.getInstance();

        // A duplicate fingerprint is still recorded and acknowledged, but only a first arrival
        // reaches the callback.
        if (tracker.isAcked(pkt.getFp())) {
            // already received: only acknowledge again
            tracker.onPacketReceived(pkt);
            PacketSender.sendRaw(buildAck(pkt));
        } else {
            tracker.onPacketReceived(pkt);
            PacketSender.sendRaw(buildAck(pkt));

            if (tracker.getCallback() != null) {
                tracker.getCallback().messagesBeReceived(pkt.getFp());
            }
        }
    }

    private static Packet buildAck(Packet pkt) {
        Packet ack = new Packet((short) 0x01, (short) 0x01, (short) 0x00);
        ack.setFp(pkt.getFp());

        ChatMessage src = JsonUtils.fromBytes(pkt.getContent(), ChatMessage.class);

        ChatMessage msg = new ChatMessage();
        // The ack travels the other way, so the sender and receiver ids are swapped.
        msg.setFromJid(src.getToJid());
        msg.setToJid(src.getFromJid());
        msg.setMsg(pkt.getFp());

        ack.setContent(JsonUtils.toBytes(msg));

        return ack;
    }
}
