/*
 * Serializable menu entry holding four strings: androidClass, iconUrl, menuType and webUrl, each
 * with a plain getter and setter. None is checked or resolved here.
 */
package com.zentaria.iportal.send.blessings.bean;

import java.io.Serializable;

public class MenuInfo implements Serializable {

    /**
     * A plain string; nothing in this class loads or checks it as a class.
     */
    private String androidClass;

    private String iconUrl;

    private String menuType;

    private String webUrl;

    public String getAndroidClass() {
        return this.androidClass;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getMenuType() {
        return this.menuType;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public void setAndroidClass(final String androidClass) {
        this.androidClass = androidClass;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setMenuType(final String menuType) {
        this.menuType = menuType;
    }

    public void setWebUrl(final String webUrl) {
        this.webUrl = webUrl;
    }
}
