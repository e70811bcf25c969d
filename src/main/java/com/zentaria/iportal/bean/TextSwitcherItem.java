/*
 * Holds one notice entry as fourteen strings covering section, styling, link target, identity,
 * title and sharing details. Every accessor except getShareType passes its field through
 * unchanged, so callers must handle null themselves.
 */
package com.zentaria.iportal.bean;

/**
 * 最新公告实体
 */

public class TextSwitcherItem {
    private String sectionId;
    private String sectionType;
    private String color;
    private String size;
    private String linkType;
    private String androidClass;
    private String linkUrl;
    private String id;
    private String title;
    /**
     * This is the only field read through a null-guarded getter. Its capitalised name is also why
     * setShareType can assign it without this.
     */
    private String ShareType;//	共享models的模块；
    private String isShare;//	“1”000，“是”1；“否”0；
    private String shareTitle;//	分享时的标题；
    private String shareDesc;//	分享时的内容；
    private String shareIcon;//	分享时图标；
    

    public String getAndroidClass() {
        return androidClass;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionType() {
        return sectionType;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    /**
     * Turns a missing share type into an empty string, so callers can compare it or check its
     * length without a null test. For example, an item whose ShareType was never set returns "",
     * not null.
     */
    public String getShareType() {
        return ShareType == null ? "" : ShareType;
    }

    public String getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public void setAndroidClass(String androidClass) {
        this.androidClass = androidClass;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The value is stored as given; nothing here checks it against the values noted on the field.
     */
    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(String shareType) {
        ShareType = shareType;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
