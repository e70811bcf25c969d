/*
 * Carries a response with an agreement flag, a text and a URL, all stored as strings, on top of
 * the fields CommonResult defines.
 */
package com.zentaria.iportal.bean;

public class StringTip extends CommonResult {
    private String isAgree;
    private String text;
    private String url;

    public String getIsAgree() {
        return isAgree;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public void setIsAgree(String isAgree) {
        this.isAgree = isAgree;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
