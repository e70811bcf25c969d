/*
 * Serializable record of one comment entry, holding post fields, floor fields, the comment content
 * and date, host and count flags, and its nested ResponseCommentBean replies. It has only plain
 * getters and setters, with no validation or derived values.
 */
package com.zentaria.iportal.livingcircle.bean;

import java.io.Serializable;
import java.util.List;

public class PostCommentBean implements Serializable {

    private String postId;
    private String postTitle;
    private String postAuthorId;
    private String postAuthorNick;
    private String postAuthorHead;
    private String floorId;
    /**
     * Like every field here it is a string, so ordering by floor number or any numeric use
     * requires parsing by the caller.
     */
    private String floorNumber;
    private String commentContent;
    private String createDate;
    /**
     * A string flag with no fixed set of values enforced here, so callers comparing it must match
     * the exact text they receive.
     */
    private String isHost;
    /**
     * Held as text; a caller doing arithmetic on it must parse it and handle null or empty values.
     */
    private String ttlCount;
    private String commentId;
    /**
     * Uses the same ResponseCommentBean type as the standalone reply results, and stays null until
     * setResponseList is called.
     */
    private List<ResponseCommentBean> responseList;

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getFloorId() {
        return floorId;
    }

    public String getFloorNumber() {
        return floorNumber;
    }

    public String getIsHost() {
        return isHost;
    }

    public String getPostAuthorHead() {
        return postAuthorHead;
    }

    public String getPostAuthorId() {
        return postAuthorId;
    }

    public String getPostAuthorNick() {
        return postAuthorNick;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public List<ResponseCommentBean> getResponseList() {
        return responseList;
    }

    public String getTtlCount() {
        return ttlCount;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void setFloorNumber(String floorNumber) {
        this.floorNumber = floorNumber;
    }

    public void setIsHost(String isHost) {
        this.isHost = isHost;
    }

    public void setPostAuthorHead(String postAuthorHead) {
        this.postAuthorHead = postAuthorHead;
    }

    public void setPostAuthorId(String postAuthorId) {
        this.postAuthorId = postAuthorId;
    }

    public void setPostAuthorNick(String postAuthorNick) {
        this.postAuthorNick = postAuthorNick;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setResponseList(List<ResponseCommentBean> responseList) {
        this.responseList = responseList;
    }

    public void setTtlCount(String ttlCount) {
        this.ttlCount = ttlCount;
    }


}
