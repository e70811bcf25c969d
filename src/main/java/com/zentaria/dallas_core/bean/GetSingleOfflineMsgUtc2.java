/*
 * Holds one parsed reply as plain Serializable fields: a status text, a message text and two lists
 * built from nested holder classes whose fields are all strings. Every value is read and written
 * through plain getters and setters with no checks or conversion.
 */
package com.zentaria.dallas_core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of 框架-Message-getSingleOfflineMsgUtc2: the unread counts per chat (List) and the stored stanzas (List2).
 */
public class GetSingleOfflineMsgUtc2 implements Serializable {
    /**
     * Kept as text, so the status is never turned into a boolean here.
     */
    private String IsOK;
    private String Msg;
    /**
     * The field shares its name with java.util.List, but Java keeps type and variable names apart,
     * so the generic type on this line still resolves.
     */
    private List<GetSingleOfflineMsgUtc2.ListDTO> List;
    private List<GetSingleOfflineMsgUtc2.List2DTO> List2;

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String isOK) {
        this.IsOK = isOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    /**
     * Returns the held list itself, so a caller's changes show in this object; it is null until
     * setList is called.
     */
    public List<GetSingleOfflineMsgUtc2.ListDTO> getList() {
        return List;
    }

    public void setList(List<GetSingleOfflineMsgUtc2.ListDTO> list) {
        this.List = list;
    }

    public List<GetSingleOfflineMsgUtc2.List2DTO> getList2() {
        return List2;
    }

    public void setList2(List<GetSingleOfflineMsgUtc2.List2DTO> list2) {
        this.List2 = list2;
    }

    /**
     * One chat with unread messages.
     */
    public static class ListDTO implements Serializable {
        private String FromJid;
        /**
         * A count held as a string, so a reader must parse it before doing arithmetic.
         */
        private String UnreadNum;
        /**
         * Each chat entry carries its own stanza, separate from the entries in List2.
         */
        private String Stanza;

        public String getFromJid() {
            return FromJid;
        }

        public void setFromJid(String fromJid) {
            this.FromJid = fromJid;
        }

        public String getUnreadNum() {
            return UnreadNum;
        }

        public void setUnreadNum(String unreadNum) {
            this.UnreadNum = unreadNum;
        }

        public String getStanza() {
            return Stanza;
        }

        public void setStanza(String stanza) {
            this.Stanza = stanza;
        }
    }

    /**
     * One stored stanza.
     */
    public static class List2DTO implements Serializable {
        private String Stanza;

        public String getStanza() {
            return Stanza;
        }

        public void setStanza(String stanza) {
            this.Stanza = stanza;
        }
    }
}
