/*
 * Holds one entry inside a home screen section or a detail-page list: identity, title, link
 * target, images, author and ltrt names, theme, and per-entry counters and flags. Most fields
 * carry Gson @SerializedName keys in capitalised form such as Id and LinkUrl. img, author, ltrt
 * and supPic instead carry fastjson @JSONField names with alternates, so one bean can absorb
 * entries from HomeBeanItem lists and from the detail results' feed arrays. Each annotation takes
 * effect only in its own library.
 */
package com.zentaria.iportal.literatureclub.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeBeanSecondItem implements Serializable {
    @SerializedName("Id")
    private String id;
    @SerializedName("Title")
    private String title;
    @SerializedName("BgColor")
    private String bgColor;
    @SerializedName("LinkType")
    private String linkType;
    @SerializedName("LinkUrl")
    private String linkUrl;
    /**
     * The publish date stays as received text; nothing here parses or checks its format.
     */
    @SerializedName("PublishDt")
    private String publishDt;
    @SerializedName("JumpinMenuId")
    private String jumpinMenuId;
    @SerializedName("BannerType")
    private String bannerType;
    @SerializedName("AndroidClass")
    private String androidClass;
    @SerializedName("AndroidFontSize")
    private String androidFontSize;
    /**
     * fastjson fills img from Img or Icon and writes it back as Img, so entries whose image
     * arrives under either key end up in the same field.
     */
    @JSONField(name = "Img", alternateNames = "Icon")
    private String img;
    /**
     * author accepts Author or AutherName exactly as spelled; ltrt below accepts Ltrt or LtrtName,
     * and supPic accepts SupPic or Banner. Each is written back under its first name.
     */
    @JSONField(name = "Author", alternateNames = "AutherName")
    private String author;
    @JSONField(name = "Ltrt", alternateNames = "LtrtName")
    private String ltrt;
    @JSONField(name = "SupPic", alternateNames = "Banner")
    private String supPic;
    @SerializedName("Theme")
    private String theme;
    /**
     * Following, IsPrasie and IsShare are held as strings rather than booleans, so callers compare
     * them as text.
     */
    @SerializedName("Following")
    private String following;
    @SerializedName("IsPrasie")
    private String isPrasie;
    @SerializedName("IsShare")
    private String isShare;
    /**
     * The view, comment and praise counts are strings too; a ViewTimes of 1200 arrives as "1200"
     * and must be parsed before any arithmetic, while a missing key leaves null.
     */
    @SerializedName("ViewTimes")
    private String viewTimes;
    @SerializedName("CommentTimes")
    private String commentTimes;
    @SerializedName("PraiseTimes")
    private String praiseTimes;
    @SerializedName("LtrtColor")
    private String ltrtColor;

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getPublishDt() {
        return publishDt;
    }

    public void setPublishDt(String publishDt) {
        this.publishDt = publishDt;
    }

    public String getJumpinMenuId() {
        return jumpinMenuId;
    }

    public void setJumpinMenuId(String jumpinMenuId) {
        this.jumpinMenuId = jumpinMenuId;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getAndroidClass() {
        return androidClass;
    }

    public void setAndroidClass(String androidClass) {
        this.androidClass = androidClass;
    }

    public String getAndroidFontSize() {
        return androidFontSize;
    }

    public void setAndroidFontSize(String androidFontSize) {
        this.androidFontSize = androidFontSize;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLtrt() {
        return ltrt;
    }

    public void setLtrt(String ltrt) {
        this.ltrt = ltrt;
    }

    public String getSupPic() {
        return supPic;
    }

    public void setSupPic(String supPic) {
        this.supPic = supPic;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getIsPrasie() {
        return isPrasie;
    }

    public void setIsPrasie(String isPrasie) {
        this.isPrasie = isPrasie;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getViewTimes() {
        return viewTimes;
    }

    public void setViewTimes(String viewTimes) {
        this.viewTimes = viewTimes;
    }

    public String getCommentTimes() {
        return commentTimes;
    }

    public void setCommentTimes(String commentTimes) {
        this.commentTimes = commentTimes;
    }

    public String getPraiseTimes() {
        return praiseTimes;
    }

    public void setPraiseTimes(String praiseTimes) {
        this.praiseTimes = praiseTimes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLtrtColor() {
        return ltrtColor;
    }

    public void setLtrtColor(String ltrtColor) {
        this.ltrtColor = ltrtColor;
    }
}
