/*
 * Serializable record of link type, menu id, link url and icon, each a string with a getter and
 * setter.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class AdvertisingItemResult implements Serializable {
    /**
     * A fixed UID keeps earlier serialized forms readable after fields are added.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The four fields are independent; none is checked or derived from another.
     */
    private String linkType;
    private String menuId;
    private String linkUrl;
    private String icon;

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
