/*
 * Serializable label entry with an icon, an isShow flag string, a title and a menuid, all stored
 * as plain strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class WorkLabelResult implements Serializable {
    private static final long serialVersionUID = 1L;
    private String icon;
    /**
     * A string, not a boolean, so a null or unexpected text can arrive and whoever reads it must
     * handle that.
     */
    private String isShow;
    private String title;
    private String menuid;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMenuid() {
        return menuid;
    }

    public void setMenuid(String menuid) {
        this.menuid = menuid;
    }
}
