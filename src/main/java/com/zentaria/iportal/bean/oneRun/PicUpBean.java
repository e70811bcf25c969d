/*
 * Holds a status block, a Func value, a minimum count and a list of attachment rows, all
 * Serializable so the whole object can go into a Bundle or Intent as one value. Each row pairs an
 * attachment type's integer id, name and count with a select count, a folder name and an up flag.
 * MinNum is a String here, so any numeric check must parse it first. Only getFolderName replaces
 * null, with "".
 */
package com.zentaria.iportal.bean.oneRun;

import java.io.Serializable;
import java.util.List;

public class PicUpBean implements Serializable{

    private String IsOK;
    private String Msg;
    private String Func;
    /**
     * Stored as text, unlike the int MinNum fields in AttachTypeBean; parsing fails with
     * NumberFormatException on an empty or non-numeric value.
     */
    private String MinNum;
    private String DialogType;
    private String ServerIP;
    private List<ListBean> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getFunc() {
        return Func;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    public String getMinNum() {
        return MinNum;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setFunc(String Func) {
        this.Func = Func;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setMinNum(String MinNum) {
        this.MinNum = MinNum;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public static class ListBean implements Serializable{

        /**
         * The id is an int here, while AttachTypeBean keeps AttachmentTypeId as a String, so
         * matching rows across the two needs a conversion.
         */
        private int AttachmentTypeId;
        private String AttachmentTypeName;
        private int AttachmentNum;
        private int selectCount;
        private String FolderName;
        private boolean isup;

        public int getAttachmentNum() {
            return AttachmentNum;
        }

        public int getAttachmentTypeId() {
            return AttachmentTypeId;
        }

        public String getAttachmentTypeName() {
            return AttachmentTypeName;
        }

        public String getFolderName() {
            // Returns "" when no folder name was set, so it can be used in a path without a null
            // check.
            return FolderName==null?"":FolderName;
        }

        public int getSelectCount() {
            return selectCount;
        }

        /**
         * The getter carries the field's own name, isup(), and is paired with the setter setIsup;
         * it is false until set.
         */
        public boolean isup() {
            return isup;
        }

        public void setAttachmentNum(int AttachmentNum) {
            this.AttachmentNum = AttachmentNum;
        }

        public void setAttachmentTypeId(int AttachmentTypeId) {
            this.AttachmentTypeId = AttachmentTypeId;
        }

        public void setAttachmentTypeName(String AttachmentTypeName) {
            this.AttachmentTypeName = AttachmentTypeName;
        }

        public void setFolderName(String FolderName) {
            this.FolderName = FolderName;
        }

        public void setIsup(boolean isup) {
            this.isup = isup;
        }

        public void setSelectCount(int selectCount) {
            this.selectCount = selectCount;
        }
    }
}
