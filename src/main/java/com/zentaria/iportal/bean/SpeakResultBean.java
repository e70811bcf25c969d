/*
 * Adds an info string, an openMenu string and a list of menu items to CommonResult. Each
 * SpeakResultItem holds an icon, a log id, a menu id and a menu name, all read and written as they
 * are.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class SpeakResultBean extends CommonResult{
    private String info;


    public String getInfo() {
        return info;
    }

    public List<SpeakResultItem> getList() {
        return list;
    }

    public String getOpenMenu() {
        return openMenu;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setList(List<SpeakResultItem> list) {
        this.list = list;
    }

    public void setOpenMenu(String openMenu) {
        this.openMenu = openMenu;
    }

    /**
     * Declared below the accessors that use them; Java allows that.
     */
    private List<SpeakResultItem> list;
    private String openMenu;

    /**
     * Static nested class that implements no interface; each item is filled through its setters.
     */
    public static class SpeakResultItem {
        private String icon;
        private String logId;
        private String menuId;
        private String menuName;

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
    }
}
