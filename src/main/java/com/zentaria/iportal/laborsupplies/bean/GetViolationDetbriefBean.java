/*
 * Serializable response holder with plain accessors. Its top-level fields are the status, server
 * address, page title and message, plus a list of ListDTO cases. Because ListDTO is Serializable
 * too, the whole object can be serialized, provided the list instance assigned to it is itself
 * serializable.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Response of 接警平台-getViolationDetbrief: page title, status and the penalty cases (FrgPendingPayment).
 */
public class GetViolationDetbriefBean implements Serializable {

    /**
     * The status is kept as text, not as a boolean; compare it as a string.
     */
    private String isOK;
    private String serverIP;
    /**
     * Field spellings such as isOK and pagetittle form the bean property names; renaming them
     * changes those names.
     */
    private String pagetittle;
    private String msg;
    /**
     * Null until setList. The getter returns the stored list itself, so changes made through it
     * change this bean.
     */
    private List<ListDTO> list;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getPagetittle() {
        return pagetittle;
    }

    public void setPagetittle(String pagetittle) {
        this.pagetittle = pagetittle;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    /**
     * One case: its id, its time as text, a name and noun, two colours as strings, and a Date.
     */
    public static class ListDTO implements Serializable {

        private String caseid;
        /**
         * casetime is text and date is a Date. They are separate fields, and nothing here keeps
         * them consistent.
         */
        private String casetime;
        private String name;
        private String noun;
        private String fontcolor;
        private String othercolor;
        private Date date;

        public String getCaseid() {
            return caseid;
        }

        public void setCaseid(String caseid) {
            this.caseid = caseid;
        }

        public String getCasetime() {
            return casetime;
        }

        public void setCasetime(String casetime) {
            this.casetime = casetime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNoun() {
            return noun;
        }

        public void setNoun(String noun) {
            this.noun = noun;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public void setFontcolor(String fontcolor) {
            this.fontcolor = fontcolor;
        }

        public String getOthercolor() {
            return othercolor;
        }

        public void setOthercolor(String othercolor) {
            this.othercolor = othercolor;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }
    }
}

