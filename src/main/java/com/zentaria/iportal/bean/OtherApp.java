/*
 * Describes how to reach another app, with separate Android fields (class, package, menu id) and
 * iOS fields (class, identity, menu id, storyboard). These sit beside shared fields such as name,
 * jump type, key, scheme, extra value and an encryption key string. Nothing here chooses between
 * the two platform sets or checks them: each accessor just stores or returns its field, and unset
 * fields read as null. Unlike OtherAppB, there is no null-to-empty mapping and no Serializable
 * marker.
 */
package com.zentaria.iportal.bean;

public class OtherApp {
    private String AndroidClassName;

    private String AndroidMenuId;

    private String AndroidPackageName;

    private String AppName;

    private String EncryptKey;

    private String ExtraValue;

    private String IosClassName;

    private String IosIdentity;

    private String IosMenuId;

    private String IosStoryBoard;

    private String JumpType;

    private String Key;

    private String Scheme;

    public String getAndroidClassName() {
        return this.AndroidClassName;
    }

    /**
     * Each setter's parameter has the same name as its field, so the this. prefix is what makes
     * the assignment reach the field. Without it, the parameter would be assigned to itself and
     * the field would stay null.
     */
    public void setAndroidClassName(String AndroidClassName) {
        this.AndroidClassName = AndroidClassName;
    }

    public String getAndroidMenuId() {
        return this.AndroidMenuId;
    }

    public void setAndroidMenuId(String AndroidMenuId) {
        this.AndroidMenuId = AndroidMenuId;
    }

    public String getAndroidPackageName() {
        return this.AndroidPackageName;
    }

    public void setAndroidPackageName(String AndroidPackageName) {
        this.AndroidPackageName = AndroidPackageName;
    }

    public String getAppName() {
        return this.AppName;
    }

    public void setAppName(String AppName) {
        this.AppName = AppName;
    }

    /**
     * EncryptKey is held as a plain String like every other field; no encryption or decoding
     * happens in this class.
     */
    public String getEncryptKey() {
        return this.EncryptKey;
    }

    public void setEncryptKey(String EncryptKey) {
        this.EncryptKey = EncryptKey;
    }

    public String getExtraValue() {
        return this.ExtraValue;
    }

    public void setExtraValue(String ExtraValue) {
        this.ExtraValue = ExtraValue;
    }

    public String getIosClassName() {
        return this.IosClassName;
    }

    public void setIosClassName(String IosClassName) {
        this.IosClassName = IosClassName;
    }

    public String getIosIdentity() {
        return this.IosIdentity;
    }

    public void setIosIdentity(String IosIdentity) {
        this.IosIdentity = IosIdentity;
    }

    public String getIosMenuId() {
        return this.IosMenuId;
    }

    public void setIosMenuId(String IosMenuId) {
        this.IosMenuId = IosMenuId;
    }

    public String getIosStoryBoard() {
        return this.IosStoryBoard;
    }

    public void setIosStoryBoard(String IosStoryBoard) {
        this.IosStoryBoard = IosStoryBoard;
    }

    public String getJumpType() {
        return this.JumpType;
    }

    public void setJumpType(String JumpType) {
        this.JumpType = JumpType;
    }

    public String getKey() {
        return this.Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public String getScheme() {
        return this.Scheme;
    }

    public void setScheme(String Scheme) {
        this.Scheme = Scheme;
    }
}
