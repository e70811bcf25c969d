/*
 * Reads and writes named string fields in a single extension element of a Smack Message, looked up
 * each time by ELEMENT and NAMESPACE. get and set do all the work; each typed getter or setter
 * only passes one of the name constants to them. The constants become child element names inside
 * that element, so the writer and the reader of a message must use the same names.
 */
package com.zentaria.smack_im;

import org.jivesoftware.smack.packet.DefaultExtensionElement;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

/**
 * The chat fields that travel beside the body of a message (bodyType, moreMsg, sendTime, jsonMsg,
 * image/voice/file URLs, flags). They are carried in one extension element of the message,
 * {@code <extras xmlns="zentaria:im:message"><bodyType>0</bodyType>…</extras>}, which any XMPP
 * server relays unchanged; Smack reads it back as a DefaultExtensionElement, so no provider needs
 * to be registered. A field that is not set reads as null.
 */
public final class MessageExtras {
    /**
     * ELEMENT and NAMESPACE together are the lookup key; changing either one stops get from
     * finding fields in messages built with the old pair.
     */
    public static final String ELEMENT = "extras";
    public static final String NAMESPACE = "zentaria:im:message";

    /**
     * ENCODE_FLAG, MORE_MSG, WALKIE_TALKIE, NOTIFY_STATUS, LABLE_BODY and the other getter-only
     * names have no typed setter here; write them with set.
     */
    public static final String BODY_TYPE = "bodyType";
    public static final String ENCODE_FLAG = "encodeFlag";
    public static final String MORE_MSG = "moreMsg";
    public static final String SEND_TIME = "sendTime";
    public static final String JSON_MSG = "jsonMsg";
    public static final String IMG_BODY = "imgBody";
    public static final String IMG_COMPRESS = "imgCompress";
    public static final String TIME = "time";
    public static final String TIME_BODY = "timeBody";
    public static final String FILE_BODY = "fileBody";
    public static final String WALKIE_TALKIE = "walkieTalkie";
    public static final String NOTIFY_STATUS = "notifyStatus";
    public static final String LABLE_BODY = "lableBody";

    private MessageExtras() {
    }

    /**
     * Returns null when the message has no extras element with this name and namespace, or when
     * the element found is not a DefaultExtensionElement.
     */
    public static String get(Message message, String name) {
        ExtensionElement e = message.getExtension(ELEMENT, NAMESPACE);
        if (e instanceof DefaultExtensionElement) {
            return ((DefaultExtensionElement) e).getValue(name);
        }
        return null;
    }

    /** Sets one field; a null value leaves the field out. */
    public static void set(Message message, String name, String value) {
        // Looking the element up first makes repeated set calls fill one shared element instead of
        // adding one per field.
        ExtensionElement e = message.getExtension(ELEMENT, NAMESPACE);
        DefaultExtensionElement extras;
        if (e instanceof DefaultExtensionElement) {
            extras = (DefaultExtensionElement) e;
        } else {
            // The element is added even when value is null. A message passed through set therefore
            // always carries an extras element, which may be empty.
            extras = new DefaultExtensionElement(ELEMENT, NAMESPACE);
            message.addExtension(extras);
        }
        // A null value only skips the write. A value set earlier for the same name stays as it
        // was; it is not cleared.
        if (value != null) {
            extras.setValue(name, value);
        }
    }

    public static String getBodyType(Message message) {
        return get(message, BODY_TYPE);
    }

    public static String getEncodeFlag(Message message) {
        return get(message, ENCODE_FLAG);
    }

    public static String getMoreMsg(Message message) {
        return get(message, MORE_MSG);
    }

    public static String getSendTime(Message message) {
        return get(message, SEND_TIME);
    }

    public static String getJsonMsg(Message message) {
        return get(message, JSON_MSG);
    }

    public static String getImgBody(Message message) {
        return get(message, IMG_BODY);
    }

    public static void setImgBody(Message message, String value) {
        set(message, IMG_BODY, value);
    }

    public static String getImgCompress(Message message) {
        return get(message, IMG_COMPRESS);
    }

    public static void setImgCompress(Message message, String value) {
        set(message, IMG_COMPRESS, value);
    }

    public static String getTime(Message message) {
        return get(message, TIME);
    }

    public static String getTimeBody(Message message) {
        return get(message, TIME_BODY);
    }

    public static void setTimeBody(Message message, String value) {
        set(message, TIME_BODY, value);
    }

    public static String getFileBody(Message message) {
        return get(message, FILE_BODY);
    }

    public static void setFileBody(Message message, String value) {
        set(message, FILE_BODY, value);
    }

    public static String getWalkieTalkie(Message message) {
        return get(message, WALKIE_TALKIE);
    }

    public static String getNotifyStatus(Message message) {
        return get(message, NOTIFY_STATUS);
    }

    public static String getLableBody(Message message) {
        return get(message, LABLE_BODY);
    }
}
