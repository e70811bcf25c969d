package com.im.listener;

import com.zentaria.iportal.im.message.Packet;

import java.util.ArrayList;

/**本地消息回执的接口类
 * 
 *
 */
public interface MessageStatusCallback {
    /**
     * 消息被接收
     * @param fp
     */
    void messagesBeReceived(String fp);

    /**
     * 消息重发过程中丢失
     * @param fps
     */
    void messagesLost(ArrayList<Packet> fps);

}
