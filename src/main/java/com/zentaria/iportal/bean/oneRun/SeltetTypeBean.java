/*
 * Holds a result with status, message, dialog and server strings, a message URL, a type title, a
 * show-message string and a list of ListBean entries. Each entry carries a target number, a
 * function string, a tip, and a type id and name. Neither class implements Serializable or
 * Parcelable, so instances cannot be put into a Bundle as they are.
 */
package com.zentaria.iportal.bean.oneRun;

import java.util.List;

public class SeltetTypeBean {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;
    private String MessageUrl;
    private String TypeTitle;
    private String ShowMessage;
    private List<ListBean> List;

    public String getDialogType() {
        return DialogType;
    }

    public String getIsOK() {
        return IsOK;
    }

    public List<ListBean> getList() {
        return List;
    }

    /**
     * MessageUrl, ShowMessage and TypeTitle read back as an empty string when unset. IsOK, Msg,
     * DialogType, ServerIP and List are returned as stored and may be null.
     */
    public String getMessageUrl() {
        return MessageUrl == null ? "" : MessageUrl;
    }

    public String getMsg() {
        return Msg;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public String getShowMessage() {
        return ShowMessage == null ? "" : ShowMessage;
    }

    public String getTypeTitle() {
        return TypeTitle == null ? "" : TypeTitle;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public void setIsOK(String IsOK) {
        this.IsOK = IsOK;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public void setMessageUrl(String MessageUrl) {
        this.MessageUrl = MessageUrl;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public void setShowMessage(String ShowMessage) {
        this.ShowMessage = ShowMessage;
    }

    public void setTypeTitle(String TypeTitle) {
        this.TypeTitle = TypeTitle;
    }

    /**
     * Its getters return fields as stored, so each string field may be null.
     */
    public static class ListBean {

        private int ToClass;//跳转第几个界面
        private String Func2;
        private String Tip;
        private String TypeId;
        private String TypeName;

        public String getFunc2() {
            return Func2;
        }

        public String getTip() {
            return Tip;
        }

        /**
         * ToClass is an int, so an entry that never had it set reads 0, and callers cannot tell
         * that apart from an explicit 0.
         */
        public int getToClass() {
            return ToClass;
        }

        public String getTypeId() {
            return TypeId;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setFunc2(String Func2) {
            this.Func2 = Func2;
        }

        public void setTip(String Tip) {
            this.Tip = Tip;
        }

        public void setToClass(int ToClass) {
            this.ToClass = ToClass;
        }

        public void setTypeId(String TypeId) {
            this.TypeId = TypeId;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }
    }
}
