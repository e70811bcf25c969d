/*
 * Serializable record of one post: identity, author display data, content text and picture list,
 * counters, flags, state, dates and a refusal reason. MyPostGroupByDate and PostHomeResult hold
 * lists of it. It only stores and returns values, with no validation, defaults or derived fields.
 */
package com.zentaria.iportal.livingcircle.bean;

import java.io.Serializable;
import java.util.List;

public class PostDetailBean implements Serializable {

    private String postId;
    private String postTitle;
    /**
     * A string like the other fields; nothing in this class parses or checks it.
     */
    private String auditNumber;
    private String headUrl;
    private String postNick;
    /**
     * Stays null until setContentPics is called, so callers should check for null before iterating
     * over it.
     */
    private List<String> contentPics;
    private String postContent;
    /**
     * The counts are strings, so arithmetic on them needs parsing and handling of empty or null
     * text, the same guard praisePost applies to its count view.
     */
    private String commentCounts;
    private String praiseCounts;
    /**
     * The praise and favorite flags are stored as given; this class does not limit them to the "0"
     * and "1" values that praisePost and favoritePost send.
     */
    private String praisesFlag;
    private String createDate;
    private String isAdmin;
    private String postAuthorId;
    /**
     * State, isTop and isAdmin are free strings; any meaning comes from whoever compares them.
     */
    private String state;
    private String isTop;
    private String favoriteFlag;
    private String refreshDate;     //最后刷新日期
    private String refuseReason;    //拒绝原因


    public String getAuditNumber() {
        return auditNumber;
    }

    public String getCommentCounts() {
        return commentCounts;
    }

    public List<String> getContentPics() {
        return contentPics;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFavoriteFlag() {
        return favoriteFlag;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getPostAuthorId() {
        return postAuthorId;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostNick() {
        return postNick;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public String getPraiseCounts() {
        return praiseCounts;
    }

    public String getPraisesFlag() {
        return praisesFlag;
    }

    public String getRefreshDate() {
        return refreshDate;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getState() {
        return state;
    }

    public void setAuditNumber(String auditNumber) {
        this.auditNumber = auditNumber;
    }

    public void setCommentCounts(String commentCounts) {
        this.commentCounts = commentCounts;
    }

    public void setContentPics(List<String> contentPics) {
        this.contentPics = contentPics;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFavoriteFlag(String favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setPostAuthorId(String postAuthorId) {
        this.postAuthorId = postAuthorId;
    }

    public void setPostContent(String postContent) {
        this.postContent = postContent;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostNick(String postNick) {
        this.postNick = postNick;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setPraiseCounts(String praiseCounts) {
        this.praiseCounts = praiseCounts;
    }

    public void setPraisesFlag(String praisesFlag) {
        this.praisesFlag = praisesFlag;
    }

    public void setRefreshDate(String refreshDate) {
        this.refreshDate = refreshDate;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setState(String state) {
        this.state = state;
    }
}
