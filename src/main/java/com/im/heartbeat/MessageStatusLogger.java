/*
 * Receipt callback that prints to standard output either the fingerprint of an acknowledged
 * message or the list of packets given up after resending; it keeps no state.
 */
package com.im.heartbeat;

import com.zentaria.iportal.im.message.Packet;
import com.im.listener.MessageStatusCallback;

import java.util.ArrayList;

/**本地消息回执的实现类
 *
 */
public class MessageStatusLogger implements MessageStatusCallback {

    /**
     * 消息被接收
     * @param fp
     */
    @Override
    public void messagesBeReceived(String fp) {
        System.out.println("messagesBeReceived====" + fp);
    }

    /**
     * 消息重发过程中丢失
     * @param fps
     */
    @Override
    public void messagesLost(ArrayList<Packet> fps) {
        System.out.println("messagesLost====" + fps);
    }
}
