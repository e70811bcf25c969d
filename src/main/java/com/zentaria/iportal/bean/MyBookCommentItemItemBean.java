/*
 * Holds one reply under a comment as five strings with plain getters and setters; these entries
 * live in the Itemlist of MyBookCommentItemBean.
 */
package com.zentaria.iportal.bean;

public class MyBookCommentItemItemBean {
    private String oldCommentName;
    /**
     * parentCommentId is a plain string with no enforced link to any comment object, so matching a
     * reply to its parent is a text comparison done elsewhere; like its enclosing bean, this class
     * does not implement Serializable.
     */
    private String parentCommentId;
    private String replyCommentContent;
    private String replyToName;
    private String userEmpNo;

    public String getOldCommentName() {
        return oldCommentName;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public String getReplyCommentContent() {
        return replyCommentContent;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public String getUserEmpNo() {
        return userEmpNo;
    }

    public void setOldCommentName(String oldCommentName) {
        this.oldCommentName = oldCommentName;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setReplyCommentContent(String replyCommentContent) {
        this.replyCommentContent = replyCommentContent;
    }

    public void setReplyToName(String replyToName) {
        this.replyToName = replyToName;
    }

    public void setUserEmpNo(String userEmpNo) {
        this.userEmpNo = userEmpNo;
    }
}
