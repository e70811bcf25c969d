/*
 * Holds one configuration entry: URLs for GET, POST and a web view, a numeric key and menu flag,
 * several text flags and a list of FuncSwitch entries. Field initialisers and the constructor give
 * four flags defaults, so an object whose input lacks those keys still reports them. Fastjson's
 * JSONField annotation lets one field be filled from an extra JSON key name, and getWebUrl turns a
 * null into an empty string; every other accessor passes values straight through.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class KeyUrl implements Serializable {
    private String android;
    /**
     * The "N" default is set here while the other three defaults are set in the constructor; both
     * run before any setter, so a later setApiMarket call overrides it.
     */
    private String apiMarket = "N";
    private String content;
    private String factoryId;
    private List<FuncSwitch> funcSwitch;
    private String getUrl;
    private String instanceId;
    private String isHomePage;
    /**
     * When Fastjson parses JSON, a key named "IsAWX" also fills this field, in addition to the
     * name the accessors imply.
     */
    @JSONField(alternateNames = {"IsAWX"})
    private String isIWX;
    /**
     * key and menuFlag are primitive ints, so when no setter runs they read 0 rather than null.
     */
    private int key;
    private int menuFlag;
    private String mouldStr;
    private String msg;
    private String postUrl;
    private String timeShow;
    private String WebUrl;

    /**
     * Gives a freshly built object its defaults: timeShow and isIWX become "N" and isHomePage
     * becomes "0", and their getters return these until a setter replaces them; passing null to
     * one of those setters still yields null.
     */
    public KeyUrl() {
        String str = "N";
        this.timeShow = str;
        this.isIWX = str;
        this.isHomePage = "0";
    }

    public String getAndroid() {
        return this.android;
    }

    public String getApiMarket() {
        return this.apiMarket;
    }

    public String getContent() {
        return this.content;
    }

    public String getFactoryId() {
        return this.factoryId;
    }

    public List<FuncSwitch> getFuncSwitch() {
        return this.funcSwitch;
    }

    public String getGetUrl() {
        return this.getUrl;
    }

    public String getInstanceId() {
        return this.instanceId;
    }

    public String getIsHomePage() {
        return this.isHomePage;
    }

    public String getIsIWX() {
        return this.isIWX;
    }

    public int getKey() {
        return this.key;
    }

    public int getMenuFlag() {
        return this.menuFlag;
    }

    public String getMouldStr() {
        return this.mouldStr;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getPostUrl() {
        return this.postUrl;
    }

    public String getTimeShow() {
        return this.timeShow;
    }

    /**
     * This is the only getter here that guards against null. If WebUrl was never set, or was set
     * to null, it returns "", so a caller can call length() or concatenate without a check; for
     * example, setWebUrl(null) followed by getWebUrl() gives "".
     */
    public String getWebUrl() {
        String str = this.WebUrl;
        return str == null ? "" : str;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public void setApiMarket(String apiMarket) {
        this.apiMarket = apiMarket;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public void setFuncSwitch(List<FuncSwitch> funcSwitch) {
        this.funcSwitch = funcSwitch;
    }

    public void setGetUrl(String getUrl) {
        this.getUrl = getUrl;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public void setIsHomePage(String isHomePage) {
        this.isHomePage = isHomePage;
    }

    public void setIsIWX(String isIWX) {
        this.isIWX = isIWX;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setMenuFlag(int menuFlag) {
        this.menuFlag = menuFlag;
    }

    public void setMouldStr(String mouldStr) {
        this.mouldStr = mouldStr;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    public void setWebUrl(String webUrl) {
        this.WebUrl = webUrl;
    }

    /**
     * Describes one funcSwitch entry with an API id and two function strings. It is Serializable
     * because Java serialization of a KeyUrl reaches into that list's elements and would fail on
     * an element that is not.
     */
    public static class FuncSwitch implements Serializable {
        private String apiId;
        private String nFunc;
        private String oFunc;

        public String getApiId() {
            return this.apiId;
        }

        public String getnFunc() {
            return this.nFunc;
        }

        public String getoFunc() {
            return this.oFunc;
        }

        public void setApiId(String apiId) {
            this.apiId = apiId;
        }

        public void setnFunc(String nFunc) {
            this.nFunc = nFunc;
        }

        public void setoFunc(String oFunc) {
            this.oFunc = oFunc;
        }
    }
}
