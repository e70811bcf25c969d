/*
 * Serializable link card with a title, a des text, an icon URL and a link URL, each a plain string
 * with a getter and setter.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class WebPage implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String des;
    private String iconUrl;
    /**
     * Kept separate from iconUrl; nothing here checks that either is a well-formed URL or
     * non-empty.
     */
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
