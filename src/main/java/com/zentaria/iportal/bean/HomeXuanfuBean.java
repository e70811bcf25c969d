/*
 * Holds floating-window data: a status flag, a message, a server IP and a dialog type, plus a List
 * of ListBean entries that each carry a title, title color, icon and menu id. Unlike the
 * CommonResult-based results, it neither extends another class nor implements Serializable, and no
 * getter replaces null.
 */
package com.zentaria.iportal.bean;

/**
 * 悬浮窗数据
 */
public class HomeXuanfuBean{

    private String IsOK;
    private String Msg;
    private String ServerIP;
    private String DialogType;
    /**
     * With no java.util import in this file, the type is written out in full. The field name List
     * does not clash with it, because Java keeps field and type names apart.
     */
    private java.util.List<ListBean> List;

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

    /**
     * Static nested entry with no link to its enclosing object; like the outer class, it is not
     * Serializable.
     */
    public static class ListBean {

        private String Title;
        private String TitleColor;
        private String Icon;
        private String MenuId;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getTitleColor() {
            return TitleColor;
        }

        public void setTitleColor(String TitleColor) {
            this.TitleColor = TitleColor;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getMenuId() {
            return MenuId;
        }

        public void setMenuId(String MenuId) {
            this.MenuId = MenuId;
        }
    }
}
