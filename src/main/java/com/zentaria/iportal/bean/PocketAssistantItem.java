/*
 * Describes one entry with a title, a background icon, an icon and a menu id, all strings that are
 * set independently.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class PocketAssistantItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    /**
     * Kept apart from icon so the two can be set separately, and neither one is checked.
     */
    private String backgroundIcon;
    private String icon;
    /**
     * A text identifier, and nothing here checks that it refers to an existing entry.
     */
    private String menuId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundIcon() {
        return backgroundIcon;
    }

    public void setBackgroundIcon(String backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
