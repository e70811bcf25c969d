/*
 * Adds five string fields to whatever CommonResult declares: a show flag, an Android class name, a
 * link type, a menu id and a link URL.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetCustomerResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    /**
     * Held as a String rather than a boolean, so callers compare its text and must handle null
     * when it is absent.
     */
    private String isShow;
    private String androidClassName;
    /**
     * A free-form string, and no set of allowed values is enforced here.
     */
    private String linkType;
    private String menuId;
    private String linkUrl;

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getAndroidClassName() {
        return androidClassName;
    }

    public void setAndroidClassName(String androidClassName) {
        this.androidClassName = androidClassName;
    }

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
}
