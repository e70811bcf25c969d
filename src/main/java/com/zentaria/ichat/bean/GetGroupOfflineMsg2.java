/*
 * Serializable holder for offline group messages. It carries a status and a message, one list of
 * rooms with their unread counts and a second list of raw stanza strings; the class stores these
 * as given and does no parsing.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Offline group messages (聊天业务-Message-getGroupOfflineMsg2): List the rooms with unread counts, List2 the stanzas.
 */
public class GetGroupOfflineMsg2 implements Serializable {
    private String IsOK;
    private String Msg;
    /**
     * Each entry pairs a RoomId with its count; List2 is a separate list, and nothing here ties a
     * stanza to a room.
     */
    private List<GetGroupOfflineMsg2.ListDTO> List;
    private List<GetGroupOfflineMsg2.List2DTO> List2;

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

    public List<GetGroupOfflineMsg2.ListDTO> getList() {
        return List;
    }

    public void setList(List<GetGroupOfflineMsg2.ListDTO> list) {
        this.List = list;
    }

    public List<GetGroupOfflineMsg2.List2DTO> getList2() {
        return List2;
    }

    public void setList2(List<GetGroupOfflineMsg2.List2DTO> list2) {
        this.List2 = list2;
    }

    /**
     * Unread count of one room.
     */
    public static class ListDTO implements Serializable {
        private String RoomId;
        /**
         * The count is text: Integer.parseInt("3") gives 3, while a null or non-numeric value
         * makes parseInt throw NumberFormatException.
         */
        private String UnreadNum;

        public String getRoomId() {
            return RoomId;
        }

        public void setRoomId(String roomId) {
            this.RoomId = roomId;
        }

        public String getUnreadNum() {
            return UnreadNum;
        }

        public void setUnreadNum(String unreadNum) {
            this.UnreadNum = unreadNum;
        }
    }

    /**
     * One stored stanza.
     */
    public static class List2DTO implements Serializable {
        /**
         * Raw stanza text, for the caller to parse.
         */
        private String Stanza;

        public String getStanza() {
            return Stanza;
        }

        public void setStanza(String stanza) {
            this.Stanza = stanza;
        }
    }
}
