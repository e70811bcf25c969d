/*
 * Serializable holder of icon, menu id and title strings with plain accessors; its toString
 * produces the same text layout as HomeGetEditList.EditListItem.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HomeEditItem implements Serializable {
    private String icon;
    private String menuId;
    private String title;

    public String getIcon() {
        return icon;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints icon, title, then menuId, each in single quotes; a null field prints as null.
        return "EditListItem{" +
                "icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", menuId='" + menuId + '\'' +
                '}';
    }
}
