/*
 * Holds status text and a list of ListBean entries, each a set of seven text fields. It implements
 * neither Parcelable nor Serializable, so unlike the neighbouring beans it cannot be put into an
 * Intent or Bundle as it is. Every getter returns its field unchanged, so any value, including
 * List, may be null until set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class PocketShowStyle {

    private String IsOK;
    private String Msg;
    private String DialogType;
    private String ServerIP;

    private List<ListBean> List;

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

    public String getDialogType() {
        return DialogType;
    }

    public void setDialogType(String DialogType) {
        this.DialogType = DialogType;
    }

    public String getServerIP() {
        return ServerIP;
    }

    public void setServerIP(String ServerIP) {
        this.ServerIP = ServerIP;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    public static class ListBean {
        private String CfgId;
        private String MenuId;
        private String TitleFmt;
        private String ShowType;
        private String ArgsFmt;
        private String ShowTypeName;
        private String Icon;

        /**
         * CfgId is text here, while PocketManagerMessageBean.ListBeanX.ListBean stores it as an
         * int. That class's getCfgId turns 12 into "12", so the two can be compared as strings,
         * for example "12" with "12".
         */
        public String getCfgId() {
            return CfgId;
        }

        public void setCfgId(String CfgId) {
            this.CfgId = CfgId;
        }

        public String getMenuId() {
            return MenuId;
        }

        public void setMenuId(String MenuId) {
            this.MenuId = MenuId;
        }

        public String getTitleFmt() {
            return TitleFmt;
        }

        public void setTitleFmt(String TitleFmt) {
            this.TitleFmt = TitleFmt;
        }

        public String getShowType() {
            return ShowType;
        }

        public void setShowType(String ShowType) {
            this.ShowType = ShowType;
        }

        public String getArgsFmt() {
            return ArgsFmt;
        }

        public void setArgsFmt(String ArgsFmt) {
            this.ArgsFmt = ArgsFmt;
        }

        public String getShowTypeName() {
            return ShowTypeName;
        }

        public void setShowTypeName(String ShowTypeName) {
            this.ShowTypeName = ShowTypeName;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }
    }
}
