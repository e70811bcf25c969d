/*
 * Serializable holder for a settings reply. It carries a status and a message, a list of ListBean
 * entries with the server address, port, head URL, switches and feedback URL, and a list of
 * QuestionItemBean entries. Every value is a string, so the caller parses the numbers and compares
 * the switches.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Chat settings (框架-Better-getHomeSetting): XMPP server, head URL, switches (List) and the FAQ (List2).
 */
public class ChatSettingBean implements Serializable {
    private String IsOK;
    private String Msg;
    /**
     * Naming a field List does not clash with the type: Java keeps field and type names apart, so
     * List<...> in the declarations still means java.util.List.
     */
    private List<ChatSettingBean.ListBean> List;
    private List<QuestionItemBean> List2;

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

    public List<ChatSettingBean.ListBean> getList() {
        return List;
    }

    public void setList(List<ChatSettingBean.ListBean> list) {
        this.List = list;
    }

    public List<QuestionItemBean> getList2() {
        return List2;
    }

    public void setList2(List<QuestionItemBean> list2) {
        this.List2 = list2;
    }

    /**
     * The settings.
     */
    public static class ListBean implements Serializable {
        private String XmppServerIp;
        /**
         * Kept as text, so it must be parsed to an int before it can serve as a port.
         */
        private String XmppServerPort;
        private String HeadUrl;
        /**
         * The switch values arrive as strings; what counts as on is decided where they are read.
         */
        private String IsSendFile;
        private String IsAppShare;
        private String FeedbackUrl;

        public String getXmppServerIp() {
            return XmppServerIp;
        }

        public void setXmppServerIp(String xmppServerIp) {
            this.XmppServerIp = xmppServerIp;
        }

        public String getXmppServerPort() {
            return XmppServerPort;
        }

        public void setXmppServerPort(String xmppServerPort) {
            this.XmppServerPort = xmppServerPort;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.HeadUrl = headUrl;
        }

        public String getIsSendFile() {
            return IsSendFile;
        }

        public void setIsSendFile(String isSendFile) {
            this.IsSendFile = isSendFile;
        }

        public String getIsAppShare() {
            return IsAppShare;
        }

        public void setIsAppShare(String isAppShare) {
            this.IsAppShare = isAppShare;
        }

        public String getFeedbackUrl() {
            return FeedbackUrl;
        }

        public void setFeedbackUrl(String feedbackUrl) {
            this.FeedbackUrl = feedbackUrl;
        }
    }
}
