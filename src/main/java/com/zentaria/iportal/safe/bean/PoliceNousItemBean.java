/*
 * Holds one entry as twelve string fields with plain getters and setters and no conversion. It
 * shares the id, detailUrl, count, date, praise and share fields with ChildListBean, with abs and
 * senesType in place of desc and type. Unset fields stay null, and counts and dates need parsing
 * before numeric or date use.
 */
package com.zentaria.iportal.safe.bean;

public class PoliceNousItemBean {
    private String abs;
    private String detailUrl;
    private String id;
    /**
     * isPraise and isShare stay strings, so a check must compare against the exact text supplied.
     */
    private String isPraise;
    private String isShare;
    private String praiseCount;
    private String publishDate;
    private String readCount;
    private String senesType;
    private String shareDesc;
    private String shareIcon;
    private String shareTitle;

    public String getAbs() {
        return this.abs;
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

    public String getSenesType() {
        return this.senesType;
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

    /**
     * Setters store what they are given, null included, and replace any earlier value.
     */
    public void setAbs(String str) {
        this.abs = str;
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

    public void setSenesType(String str) {
        this.senesType = str;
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
}
