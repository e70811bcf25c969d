/*
 * Wraps a reply with a status text, a message and a list of entries that each hold a single Jid
 * string. Both levels are Serializable, and every accessor stores or returns its value unchanged.
 */
package com.zentaria.ichat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Members to re-invite when a kept group is recovered (聊天业务-Muc-recoverMuc).
 */
public class KeepGroupBean implements Serializable {
    private String IsOK;
    private String Msg;
    /**
     * Null until setList runs; there is no empty default.
     */
    private List<KeepGroupBean.ListBean> List;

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

    public List<KeepGroupBean.ListBean> getList() {
        return List;
    }

    public void setList(List<KeepGroupBean.ListBean> list) {
        this.List = list;
    }

    /**
     * One member.
     */
    public static class ListBean implements Serializable {
        /**
         * Kept exactly as given; no format is checked.
         */
        private String Jid;

        public String getJid() {
            return Jid;
        }

        public void setJid(String jid) {
            this.Jid = jid;
        }
    }
}
