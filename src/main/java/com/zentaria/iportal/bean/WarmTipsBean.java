/*
 * Serializable response with an isOK status string, a message, a wait time, button text and
 * several URLs, including small and big variants for a gb and a qk pair. All ten fields are
 * strings with plain accessors, and none is checked or converted.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class WarmTipsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The status is a string, not a boolean, so comparing it needs equals() rather than ==.
     */
    private String isOK;
    private String templateUrl;
    private String msg;
    /**
     * Kept as a String with no unit, so nothing here parses it or rejects a non-numeric value.
     */
    private String waitTime;
    private String tipsUrl;
    private String buttonTxt;
    /**
     * The four image URLs are independent fields; setting one variant never fills in another.
     */
    private String gbSmallUrl;
    private String gbBigUrl;
    private String qkSmallUrl;
    private String qkBigUrl;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public String getTipsUrl() {
        return tipsUrl;
    }

    public void setTipsUrl(String tipsUrl) {
        this.tipsUrl = tipsUrl;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public void setButtonTxt(String buttonTxt) {
        this.buttonTxt = buttonTxt;
    }

    public String getGbSmallUrl() {
        return gbSmallUrl;
    }

    public void setGbSmallUrl(String gbSmallUrl) {
        this.gbSmallUrl = gbSmallUrl;
    }

    public String getGbBigUrl() {
        return gbBigUrl;
    }

    public void setGbBigUrl(String gbBigUrl) {
        this.gbBigUrl = gbBigUrl;
    }

    public String getQkSmallUrl() {
        return qkSmallUrl;
    }

    public void setQkSmallUrl(String qkSmallUrl) {
        this.qkSmallUrl = qkSmallUrl;
    }

    public String getQkBigUrl() {
        return qkBigUrl;
    }

    public void setQkBigUrl(String qkBigUrl) {
        this.qkBigUrl = qkBigUrl;
    }
}
