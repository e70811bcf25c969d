/*
 * Holds a chat-history reply made of three Strings (history, isOK and msg) and a list of
 * HistoryMessage rows. Each row gives content, date and user as plain Strings. Nothing here parses
 * or validates the values, so dates stay as text and any unset field or list reads as null.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class ChatHistoryMessage {

    private String history;
    private String isOK;
    private String msg;
    private List<HistoryMessage> messageList;

    public String getHistory() {
        return history;
    }

    public String getIsOK() {
        return isOK;
    }

    public List<HistoryMessage> getMessageList() {
        return messageList;
    }

    public String getMsg() {
        return msg;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    /**
     * Stores the caller's list reference without copying it, so changes made to that list
     * afterwards are seen by getMessageList.
     */
    public void setMessageList(List<HistoryMessage> messageList) {
        this.messageList = messageList;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested row type, so rows can be created without a ChatHistoryMessage.
     */
    public static class HistoryMessage {
        private String content;
        private String date;
        private String user;

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getUser() {
            return user;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}
