/*
 * Describes picture-upload requirements. It holds the envelope of status, message, server IP and
 * dialog type, a minimum picture-type count, and a List of ListBean entries. Each entry is a
 * category with a type label, a name, a count, a type id, a minimum number, a required flag and
 * two fields for current selection state. The outer class and ListBean both implement
 * Serializable, so the whole structure, including selection state set later, travels as one
 * serialized object. Only getMinPictypeCount and getTypeA turn null into an empty string.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HospitalPicUpBean implements Serializable {

    private String IsOK;
    private String Msg;
    private String ServerIP;
    private String DialogType;
    private java.util.List<ListBean> List;
    /**
     * Held as text even though it is a count; parse it before comparing. When it is unset, the
     * getter returns an empty string rather than null.
     */
    private String minPictypeCount;

    public String getMinPictypeCount() {
        return minPictypeCount==null?"":minPictypeCount;
    }

    public void setMinPictypeCount(String minPictypeCount) {
        this.minPictypeCount = minPictypeCount;
    }

    public String getIsOK() {
        return IsOK;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public java.util.List<ListBean> getList() {
        return List;
    }

    public void setList(java.util.List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean implements Serializable {

        private String TypeA;
        private String AttachmentType;
        /**
         * AttachmentNum, AttachmentTypeId and MinNum are primitive ints, so a missing value reads
         * as 0, not null; an entry never set shows a minimum of 0 and a type id of 0.
         */
        private int AttachmentNum;
        private int AttachmentTypeId;
        private int MinNum;
        /**
         * A primitive boolean defaulting to false, so an unset entry counts as not required.
         */
        private boolean necessary;
        /**
         * Selection state is kept on the entry itself and changed through setters. It starts at 0
         * here and false for isup, and it is serialized with the rest of the entry.
         */
        private int selectCount;
        private boolean isup;

        public String getTypeA() {
            // TypeA reads as an empty string for null, unlike AttachmentType, which returns null
            // when unset.
            return TypeA==null?"":TypeA;
        }

        public void setTypeA(String TypeA) {
            this.TypeA = TypeA;
        }

        public String getAttachmentType() {
            return AttachmentType;
        }

        public void setAttachmentType(String AttachmentType) {
            this.AttachmentType = AttachmentType;
        }

        public int getAttachmentNum() {
            return AttachmentNum;
        }

        public void setAttachmentNum(int AttachmentNum) {
            this.AttachmentNum = AttachmentNum;
        }

        public int getAttachmentTypeId() {
            return AttachmentTypeId;
        }

        public void setAttachmentTypeId(int AttachmentTypeId) {
            this.AttachmentTypeId = AttachmentTypeId;
        }

        public int getMinNum() {
            return MinNum;
        }

        public void setMinNum(int MinNum) {
            this.MinNum = MinNum;
        }

        public boolean isNecessary() {
            return necessary;
        }

        public void setNecessary(boolean necessary) {
            this.necessary = necessary;
        }

        public int getSelectCount() {
            return selectCount;
        }

        public void setSelectCount(int selectCount) {
            this.selectCount = selectCount;
        }

        public boolean isup() {
            return isup;
        }

        public void setIsup(boolean isup) {
            this.isup = isup;
        }
    }
}
