/*
 * Same shape as SingleOfflineMsg: a status text, a message and a list of entries that each hold
 * one raw stanza string. Both levels are Serializable, and every accessor stores or returns its
 * value unchanged.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Offline messages of the team chat as XMPP stanzas.
 */
public class TeamUpdateMessageBean implements Serializable {
    private String IsOK;
    private String Msg;
    private List<TeamUpdateMessageBean.ListBean> List;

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

    public List<TeamUpdateMessageBean.ListBean> getList() {
        return List;
    }

    public void setList(List<TeamUpdateMessageBean.ListBean> list) {
        this.List = list;
    }

    /**
     * One stored stanza.
     */
    public static class ListBean implements Serializable {
        /**
         * Raw stanza text; it is neither parsed nor checked here, so any content is kept as
         * received.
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
