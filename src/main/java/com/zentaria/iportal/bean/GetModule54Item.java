/*
 * Describes one Serializable content item: title, ids, picture URL, publish date, view and upvote
 * counts, link type and URL, share and collect settings, menu id, type name and a list of
 * GetModule54ItemPic. Three getters, for collectType, isShare and shareType, turn null into an
 * empty string; every other getter returns the field as stored.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class GetModule54Item implements Serializable {

    private String title;
    private String id;
    private String smallPicUrl;
    private String publishDate;
    private String lookTimes;
    private String upTimes;
    private String linkType;
    private String linkUrl;
    private String collectType;
    private String isShare;
    private String shareType;
    private String dataId;
    private String isUpvote;
    private String menuId;
    private List<GetModule54ItemPic> list;

    /**
     * typeName is declared apart from the rest but is handled the same way, with a plain getter
     * and setter.
     */
    private String typeName;

    /**
     * Returns "" when collectType is null, so a caller can write getCollectType().equals(x)
     * without a null check; e.g. an item whose collectType was never set yields "", not null.
     */
    public String getCollectType() {
        return collectType == null ? "" : collectType;
    }

    public String getDataId() {
        return dataId;
    }

    public String getId() {
        return id;
    }

    /**
     * Same null-to-empty rule as getCollectType.
     */
    public String getIsShare() {
        return isShare == null ? "" : isShare;
    }

    /**
     * Unlike isShare, isUpvote gets no default and can come back null.
     */
    public String getIsUpvote() {
        return isUpvote;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public List<GetModule54ItemPic> getList() {
        return list;
    }

    public String getLookTimes() {
        return lookTimes;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getPublishDate() {
        return publishDate;
    }

    /**
     * Same null-to-empty rule as getCollectType.
     */
    public String getShareType() {
        return shareType == null ? "" : shareType;
    }

    public String getSmallPicUrl() {
        return smallPicUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUpTimes() {
        return upTimes;
    }

    /**
     * Stores null as given; the empty-string default applies only on read, so the field itself can
     * still be null.
     */
    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public void setIsUpvote(String isUpvote) {
        this.isUpvote = isUpvote;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setList(List<GetModule54ItemPic> list) {
        this.list = list;
    }

    public void setLookTimes(String lookTimes) {
        this.lookTimes = lookTimes;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setSmallPicUrl(String smallPicUrl) {
        this.smallPicUrl = smallPicUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpTimes(String upTimes) {
        this.upTimes = upTimes;
    }

}
