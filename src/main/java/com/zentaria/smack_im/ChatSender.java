/*
 * Turns a body and a set of optional string fields into one Smack Message through build, then
 * hands it to a 1:1 Chat or a group MultiUserChat. Each send method chooses which of build's
 * fields it fills and passes null for the rest, so text, image, voice and file sends differ only
 * in which extras the message carries. Several group overloads just forward: text and voice go
 * through sendMessage, and the image-shaped sendMessage goes through sendMessageImage. A
 * NotConnectedException from the chat object reaches the caller unchanged; nothing here catches or
 * retries it.
 */
package com.zentaria.smack_im;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * Sends a chat message with its extra fields (see MessageExtras) over a 1:1 Chat or a group
 * MultiUserChat. Arguments that are null are left out of the message.
 */
public final class ChatSender {

    private ChatSender() {
    }

    /**
     * Builds the message: body plus bodyType, moreMsg ("empNo,name,role,client"), sendTime (UTC)
     * and jsonMsg, and the media fields given.
     */
    public static Message build(String body, String bodyType, String moreMsg, String imgBody, String imgCompress,
                                String time, String timeBody, String fileBody, String sendTime, String jsonMsg) {
        // A new Message is made on each call. The first MessageExtras.set adds the extras element,
        // and every later set writes into that same element. For example, build("hi", "0", then
        // eight nulls) gives a message with body "hi" and an extras element holding only bodyType
        // "0".
        Message message = new Message();
        message.setBody(body);
        MessageExtras.set(message, MessageExtras.BODY_TYPE, bodyType);
        MessageExtras.set(message, MessageExtras.MORE_MSG, moreMsg);
        MessageExtras.set(message, MessageExtras.IMG_BODY, imgBody);
        MessageExtras.set(message, MessageExtras.IMG_COMPRESS, imgCompress);
        MessageExtras.set(message, MessageExtras.TIME, time);
        MessageExtras.set(message, MessageExtras.TIME_BODY, timeBody);
        MessageExtras.set(message, MessageExtras.FILE_BODY, fileBody);
        MessageExtras.set(message, MessageExtras.SEND_TIME, sendTime);
        MessageExtras.set(message, MessageExtras.JSON_MSG, jsonMsg);
        return message;
    }

    /**
     * Fills neither imgCompress nor fileBody. For the same arguments it sends exactly the same
     * message as sendMessageVoice(Chat, …) below.
     */
    public static void sendMessageText(Chat chat, String body, String bodyType, String moreMsg, String imgBody,
                                       String time, String timeBody, String sendTime, String jsonMsg)
            throws SmackException.NotConnectedException {
        chat.sendMessage(build(body, bodyType, moreMsg, imgBody, null, time, timeBody, null, sendTime, jsonMsg));
    }

    /**
     * The only 1:1 form that carries imgCompress next to imgBody.
     */
    public static void sendMessageImage(Chat chat, String body, String bodyType, String moreMsg, String imgBody,
                                        String imgCompress, String time, String timeBody, String sendTime, String jsonMsg)
            throws SmackException.NotConnectedException {
        chat.sendMessage(build(body, bodyType, moreMsg, imgBody, imgCompress, time, timeBody, null, sendTime, jsonMsg));
    }

    public static void sendMessageVoice(Chat chat, String body, String bodyType, String moreMsg, String imgBody,
                                        String time, String timeBody, String sendTime, String jsonMsg)
            throws SmackException.NotConnectedException {
        chat.sendMessage(build(body, bodyType, moreMsg, imgBody, null, time, timeBody, null, sendTime, jsonMsg));
    }

    /** The chat screen's form: no jsonMsg. */
    public static void sendMessageImage(Chat chat, String body, String bodyType, String moreMsg, String imgBody,
                                        String imgCompress, String time, String timeBody, String sendTime)
            throws SmackException.NotConnectedException {
        // Passes null for jsonMsg, so that field is left out of the message.
        sendMessageImage(chat, body, bodyType, moreMsg, imgBody, imgCompress, time, timeBody, sendTime, null);
    }

    /** The chat screen's form: no jsonMsg; time is the length in seconds, timeBody the voice file's URL. */
    public static void sendMessageVoice(Chat chat, String body, String bodyType, String moreMsg, String imgBody,
                                        String time, String timeBody, String sendTime)
            throws SmackException.NotConnectedException {
        sendMessageVoice(chat, body, bodyType, moreMsg, imgBody, time, timeBody, sendTime, null);
    }

    /**
     * No image, time or voice fields: only fileBody sits beside the common ones.
     */
    public static void sendMessageFile(Chat chat, String body, String bodyType, String moreMsg, String fileBody,
                                       String sendTime, String jsonMsg)
            throws SmackException.NotConnectedException {
        chat.sendMessage(build(body, bodyType, moreMsg, null, null, null, null, fileBody, sendTime, jsonMsg));
    }

    /**
     * Group base form for text and voice; sendMessageText and sendMessageVoice for MultiUserChat
     * forward here unchanged.
     */
    public static void sendMessage(MultiUserChat muc, String body, String bodyType, String moreMsg, String imgBody,
                                   String time, String timeBody, String sendTime, String jsonMsg)
            throws SmackException.NotConnectedException {
        muc.sendMessage(build(body, bodyType, moreMsg, imgBody, null, time, timeBody, null, sendTime, jsonMsg));
    }

    public static void sendMessageText(MultiUserChat muc, String body, String bodyType, String moreMsg, String imgBody,
                                       String time, String timeBody, String sendTime, String jsonMsg)
            throws SmackException.NotConnectedException {
        sendMessage(muc, body, bodyType, moreMsg, imgBody, time, timeBody, sendTime, jsonMsg);
    }

    /**
     * Group image form; it also serves the ten-argument sendMessage below.
     */
    public static void sendMessageImage(MultiUserChat muc, String body, String bodyType, String moreMsg, String imgBody,
                                        String imgCompress, String time, String timeBody, String sendTime, String jsonMsg)
            throws SmackException.NotConnectedException {
        muc.sendMessage(build(body, bodyType, moreMsg, imgBody, imgCompress, time, timeBody, null, sendTime, jsonMsg));
    }

    public static void sendMessageVoice(MultiUserChat muc, String body, String bodyType, String moreMsg, String imgBody,
                                        String time, String timeBody, String sendTime, String jsonMsg)
            throws SmackException.NotConnectedException {
        sendMessage(muc, body, bodyType, moreMsg, imgBody, time, timeBody, sendTime, jsonMsg);
    }

    public static void sendMessageFile(MultiUserChat muc, String body, String bodyType, String moreMsg, String fileBody,
                                       String sendTime, String jsonMsg)
            throws SmackException.NotConnectedException {
        muc.sendMessage(build(body, bodyType, moreMsg, null, null, null, null, fileBody, sendTime, jsonMsg));
    }

    /** Group message in the image shape (imgBody, imgCompress). */
    public static void sendMessage(MultiUserChat muc, String body, String bodyType, String moreMsg, String imgBody,
                                   String imgCompress, String time, String timeBody, String sendTime, String jsonMsg)
            throws SmackException.NotConnectedException {
        // Differs from the nine-argument sendMessage only by imgCompress, and is routed to the
        // image form.
        sendMessageImage(muc, body, bodyType, moreMsg, imgBody, imgCompress, time, timeBody, sendTime, jsonMsg);
    }

    /** Group notice: a text message that also carries notifyStatus. */
    public static void sendMessageForNotify(MultiUserChat muc, String body, String bodyType, String moreMsg, String imgBody,
                                            String time, String timeBody, String sendTime, String jsonMsg,
                                            String notifyStatus) throws SmackException.NotConnectedException {
        // The message is built in full first, then notifyStatus is added to the same extras
        // element. With a null notifyStatus the result is the plain group text message.
        Message message = build(body, bodyType, moreMsg, imgBody, null, time, timeBody, null, sendTime, jsonMsg);
        MessageExtras.set(message, MessageExtras.NOTIFY_STATUS, notifyStatus);
        muc.sendMessage(message);
    }
}
