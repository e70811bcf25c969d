/*
 * Holds one entry of the content list kept in ParentMenuBean's list field, as twelve string
 * fields, each with a plain getter and setter and no checks. The count, date and is-prefixed
 * values are all stored as text, so any arithmetic, date or boolean use needs parsing by the
 * caller. Any field that is never set stays null.
 */
package com.zentaria.iportal.safe.bean;

public class ChildListBean {
    private String desc;
    private String detailUrl;
    private String id;
    /**
     * The is-prefixed values are raw strings, so a check must compare against the exact text
     * supplied.
     */
    private String isPraise;
    private String isShare;
    /**
     * praiseCount and readCount are text, so changing a count means parsing it, changing it and
     * storing it back as a string.
     */
    private String praiseCount;
    private String publishDate;
    private String readCount;
    private String shareDesc;
    private String shareIcon;
    private String shareTitle;
    private String type;

    public String getDesc() {
        return this.desc;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getIsPraise() {
        return this.isPraise;
    }

    public String getIsShare() {
        return this.isShare;
    }

    public String getPraiseCount() {
        return this.praiseCount;
    }

    public String getPublishDate() {
        return this.publishDate;
    }

    public String getReadCount() {
        return this.readCount;
    }

    public String getShareDesc() {
        return this.shareDesc;
    }

    public String getShareIcon() {
        return this.shareIcon;
    }

    public String getShareTitle() {
        return this.shareTitle;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Each setter stores the given reference unchanged, null included, and replaces any earlier
     * value.
     */
    public void setDesc(String str) {
        this.desc = str;
    }

    public void setDetailUrl(String str) {
        this.detailUrl = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setIsPraise(String str) {
        this.isPraise = str;
    }

    public void setIsShare(String str) {
        this.isShare = str;
    }

    public void setPraiseCount(String str) {
        this.praiseCount = str;
    }

    public void setPublishDate(String str) {
        this.publishDate = str;
    }

    public void setReadCount(String str) {
        this.readCount = str;
    }

    public void setShareDesc(String str) {
        this.shareDesc = str;
    }

    public void setShareIcon(String str) {
        this.shareIcon = str;
    }

    public void setShareTitle(String str) {
        this.shareTitle = str;
    }

    public void setType(String str) {
        this.type = str;
    }
}
