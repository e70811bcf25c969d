/*
 * Holds one counter entry of a personal page: dot, num, aFType and val values plus a link target,
 * all strings. MineInfoResult carries these in its first list.
 */
package com.zentaria.iportal.literatureclub.bean;

import java.io.Serializable;

public class MineCount implements Serializable {
    private String dot;
    private String num;
    /**
     * Gson binds this field by its name aFType, but under JavaBeans rules the accessor name
     * getAFType yields the property AFType, so key matching can differ between field-based and
     * accessor-based binding.
     */
    private String aFType;
    private String val;
    private String linkType;
    private String webUrl;
    private String androidClass;

    public String getDot() {
        return dot;
    }

    public void setDot(String dot) {
        this.dot = dot;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAFType() {
        return aFType;
    }

    public void setAFType(String aFType) {
        this.aFType = aFType;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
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
