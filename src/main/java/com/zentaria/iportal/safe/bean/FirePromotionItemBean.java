/*
 * Holds one promotion entry as twelve string fields with plain getters and setters. It shares the
 * id, detailUrl, date, count and share fields with ChildListBean and PoliceNousItemBean, and adds
 * iconUrl, title and promotionType. Nothing is validated or converted: counts and dates stay text,
 * and unset fields are null.
 */
package com.zentaria.iportal.safe.bean;

public class FirePromotionItemBean {
    private String detailUrl;
    private String iconUrl;
    private String id;
    private String isShare;
    /**
     * praiseCount and readCount arrive and stay as strings, so parse them before any numeric use.
     */
    private String praiseCount;
    private String promotionType;
    private String publishDate;
    private String readCount;
    /**
     * shareDesc, shareIcon and shareTitle are independent strings, so a caller using them together
     * must handle any one of them being null.
     */
    private String shareDesc;
    private String shareIcon;
    private String shareTitle;
    private String title;

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getIsShare() {
        return this.isShare;
    }

    public String getPraiseCount() {
        return this.praiseCount;
    }

    public String getPromotionType() {
        return this.promotionType;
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

    public String getTitle() {
        return this.title;
    }

    /**
     * Setters keep the reference passed in, including null.
     */
    public void setDetailUrl(String str) {
        this.detailUrl = str;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setIsShare(String str) {
        this.isShare = str;
    }

    public void setPraiseCount(String str) {
        this.praiseCount = str;
    }

    public void setPromotionType(String str) {
        this.promotionType = str;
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

    public void setTitle(String str) {
        this.title = str;
    }
}
