/*
 * Holds a reply status, a message and a list of entries that each wrap one raw stanza string. Both
 * levels are Serializable, and the accessors keep values exactly as given.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Offline group messages as XMPP stanzas (框架-Message-getGroupOfflineMsg).
 */
public class SingleOfflineMsg implements Serializable {
    private String IsOK;
    private String Msg;
    private List<SingleOfflineMsg.ListBean> List;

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

    public List<SingleOfflineMsg.ListBean> getList() {
        return List;
    }

    public void setList(List<SingleOfflineMsg.ListBean> list) {
        this.List = list;
    }

    /**
     * One stored stanza.
     */
    public static class ListBean implements Serializable {
        /**
         * The whole stanza as one unparsed string; nothing here parses or validates it, so a
         * malformed stanza passes through.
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
