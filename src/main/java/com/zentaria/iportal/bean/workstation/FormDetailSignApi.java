/*
 * Holds the settings for a signing request as plain strings: an api id, request type and URL, two
 * key strings, font and background colors, and the func, funcName and signFlag values. Every
 * accessor only stores or returns its field, with no defaults, checks or transformation, so unset
 * values read back as null. Implementing Serializable lets instances go through Java object
 * serialization, which needs every field to be serializable; every field here is a String.
 */
package com.zentaria.iportal.bean.workstation;

import java.io.Serializable;

/**
 * 电子签核请求参数实体对象
 */

public class FormDetailSignApi implements Serializable{

    private String apiId;
    private String requestType;
    private String requestUrl;
    /**
     * The key strings are held exactly as given, with no encoding or validation, so any format the
     * receiving code expects must already be met when the setter is called.
     */
    private String aesKey;
    private String userKey;
    /**
     * Colors are kept as text and never parsed here, so an invalid color string is stored and
     * returned unchanged.
     */
    private String fontColor;
    private String bgColor;
    //执行主体函数
    private String func;
    //方法名字标识
    private String funcName;
    //签核标识
    private String signFlag;

    public String getAesKey() {
        return aesKey;
    }

    public String getApiId() {
        return apiId;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getFunc() {
        return func;
    }

    public String getFuncName() {
        return funcName;
    }

    public String getRequestType() {
        return requestType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getSignFlag() {
        return signFlag;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    public void setApiId(String apiId) {
        this.apiId = apiId;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }
}
