/*
 * Holds one entry of a personal page's article section: an icon, a name, a num value and a link
 * target given by linkType, webUrl and androidClass. All are strings bound by field name.
 * MineInfoResult carries these in list2.
 */
package com.zentaria.iportal.literatureclub.bean;

import java.io.Serializable;

public class MineArticleInfo implements Serializable {
    private String icon;
    private String name;
    /**
     * num stays text, so a count shown as "3" needs parsing before arithmetic, and a missing key
     * leaves null.
     */
    private String num;
    private String linkType;
    private String webUrl;
    private String androidClass;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getAndroidClass() {
        return androidClass;
    }

    public void setAndroidClass(String androidClass) {
        this.androidClass = androidClass;
    }
}
