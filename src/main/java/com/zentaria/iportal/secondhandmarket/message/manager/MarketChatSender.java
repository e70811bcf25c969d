package com.zentaria.iportal.secondhandmarket.message.manager;

import com.zentaria.smack_im.ChatSender;
import com.zentaria.smack_im.MessageExtras;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;

/**
 * Sends a market chat message: the body with its kind (bodyType "0" text, "2" image, "3" voice,
 * "5"/"6" trade notices), the trade label (lableBody) and the goods it is about, and the image or
 * voice fields, as message extras (MessageExtras); null fields are left out. XmppManager reads
 * them back from incoming messages.
 */
public final class MarketChatSender {

    /** Extra field naming the goods of a trade notice. */
    public static final String GOODS_ID = "goodsId";

    private MarketChatSender() {
    }

    public static void sendMessage(Chat chat, String body, String bodyType, String lableBody, String goodsId,
                                   String imgBody, String time, String timeBody)
            throws SmackException.NotConnectedException {
        Message message = ChatSender.build(body, bodyType, null, imgBody, null, time, timeBody, null, null, null);
        MessageExtras.set(message, MessageExtras.LABLE_BODY, lableBody);
        MessageExtras.set(message, GOODS_ID, goodsId);
        chat.sendMessage(message);
    }

    public static String getGoodsId(Message message) {
        return MessageExtras.get(message, GOODS_ID);
    }
}
