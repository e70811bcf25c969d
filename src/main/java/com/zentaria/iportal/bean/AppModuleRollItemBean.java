/*
 * Serializable icon, id and menu id, all strings stored as set without checks.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class AppModuleRollItemBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String icon;
    private String id;
    /**
     * Only the menu id is stored; this class looks nothing up.
     */
    private String menuId;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
