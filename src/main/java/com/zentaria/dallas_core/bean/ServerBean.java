/*
 * Holds a server lookup reply: a status text, a message text and a list of entries whose host and
 * port are both kept as strings.
 */
package com.zentaria.dallas_core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of 框架-Server-GetConnectServer: the XMPP server.
 */
public class ServerBean implements Serializable {
    private String IsOK;
    private String Msg;
    /**
     * Nothing here keeps the list non-empty or limits it to one entry, so a reader must handle
     * null, empty or several entries.
     */
    private List<ServerBean.ListBean> List;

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

    public List<ServerBean.ListBean> getList() {
        return List;
    }

    public void setList(List<ServerBean.ListBean> list) {
        this.List = list;
    }

    /**
     * The server.
     */
    public static class ListBean implements Serializable {
        private String XmppServerIp;
        /**
         * The port is text, so turning it into a number, for example with Integer.parseInt, throws
         * on a non-numeric value.
         */
        private String XmppServerPort;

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
    }
}
