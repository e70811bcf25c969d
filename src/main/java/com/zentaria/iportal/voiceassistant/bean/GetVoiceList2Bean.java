/*
 * Serializable holder for a second-level list response: the status flag isOK, the message msg,
 * dialogType, info, openMenu and a list of ListDTO menu entries. Each entry carries an icon,
 * logId, menuId, menuName and typeId. Every field is a String with a plain getter and setter, with
 * no checks and no defaults, so any field never set stays null, list included.
 */
package com.zentaria.iportal.voiceassistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取二级列表
 */
public class GetVoiceList2Bean implements Serializable {
    private String dialogType;
    private String info;
    /**
     * isOK is kept as text, so callers compare strings rather than booleans; nothing here
     * restricts its values.
     */
    private String isOK;
    private String msg;
    private String openMenu;
    private List<ListDTO> list;

    public String getDialogType() {
        return dialogType;
    }

    public String getInfo() {
        return info;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public String getOpenMenu() {
        return openMenu;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenMenu(String openMenu) {
        this.openMenu = openMenu;
    }

    /**
     * One menu entry. Its ids are Strings, so any numeric comparison or ordering must be done by
     * the caller after parsing.
     */
    public static class ListDTO implements Serializable {
        private String icon;
        private String logId;
        private String menuId;
        private String menuName;
        private String typeId;

        public String getIcon() {
            return icon;
        }

        public String getLogId() {
            return logId;
        }

        public String getMenuId() {
            return menuId;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getTypeId() {
            return typeId;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLogId(String logId) {
            this.logId = logId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

    }
}
