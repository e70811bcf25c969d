/*
 * Holds one comment as eight strings plus a nested list of MyBookCommentItemItemBean replies, each
 * reached through a plain getter and setter. It does not implement Serializable, so Java
 * serialization of any object graph that reaches it throws NotSerializableException.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 我的书籍评价联想
 */

public class MyBookCommentItemBean {
    private String commentID;
    /**
     * commentPraiseTimes holds a count as text, and isCommentPraise and isReplyComment are strings
     * too, so their yes and no values are whatever text the source sends.
     */
    private String commentPraiseTimes;
    private String content;
    private String isCommentPraise;
    private String isReplyComment;
    private String publishTime;
    private String user;
    private String userId;
    /**
     * Itemlist starts null, so code looping over getItemlist must check for null first; the getter
     * returns the same list the setter received.
     */
    private List<MyBookCommentItemItemBean> Itemlist;

    public String getCommentID() {
        return commentID;
    }

    public String getCommentPraiseTimes() {
        return commentPraiseTimes;
    }

    public String getContent() {
        return content;
    }

    public String getIsCommentPraise() {
        return isCommentPraise;
    }

    public String getIsReplyComment() {
        return isReplyComment;
    }

    public List<MyBookCommentItemItemBean> getItemlist() {
        return Itemlist;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public void setCommentID(String commentID) {
        this.commentID = commentID;
    }

    public void setCommentPraiseTimes(String commentPraiseTimes) {
        this.commentPraiseTimes = commentPraiseTimes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsCommentPraise(String isCommentPraise) {
        this.isCommentPraise = isCommentPraise;
    }

    public void setIsReplyComment(String isReplyComment) {
        this.isReplyComment = isReplyComment;
    }

    public void setItemlist(List<MyBookCommentItemItemBean> itemlist) {
        Itemlist = itemlist;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
