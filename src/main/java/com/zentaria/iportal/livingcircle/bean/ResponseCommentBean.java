/*
 * Serializable record of one reply, linking a former and a latter person by id and nickname, with
 * the reply content, date and status. It also carries isOK and msg, so it can be parsed as a
 * single-reply result. AuditCommentsByPost, FloorCommentsResult and PostCommentBean hold lists of
 * it. It has only plain getters and setters.
 */
package com.zentaria.iportal.livingcircle.bean;

import java.io.Serializable;

public class ResponseCommentBean implements Serializable {

    /**
     * These two are filled only when the bean is parsed as a standalone result; inside a list they
     * may stay null.
     */
    private String isOK;
    private String msg;

    private String commentId;
    /**
     * The former and latter ids and nicknames are kept as separate pairs, and nothing here checks
     * that an id matches its nickname.
     */
    private String formerPersonId;
    private String formerPersonNick;
    private String latterPersonId;
    private String latterPersonNick;
    private String responseContent;
    private String responseDate;
    /**
     * A free string; no set of allowed values is enforced here.
     */
    private String status;

    public String getCommentId() {
        return commentId;
    }

    public String getFormerPersonId() {
        return formerPersonId;
    }

    public String getFormerPersonNick() {
        return formerPersonNick;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getLatterPersonId() {
        return latterPersonId;
    }

    public String getLatterPersonNick() {
        return latterPersonNick;
    }

    public String getMsg() {
        return msg;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public String getResponseDate() {
        return responseDate;
    }

    public String getStatus() {
        return status;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setFormerPersonId(String formerPersonId) {
        this.formerPersonId = formerPersonId;
    }

    public void setFormerPersonNick(String formerPersonNick) {
        this.formerPersonNick = formerPersonNick;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setLatterPersonId(String latterPersonId) {
        this.latterPersonId = latterPersonId;
    }

    public void setLatterPersonNick(String latterPersonNick) {
        this.latterPersonNick = latterPersonNick;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }

    public void setResponseDate(String responseDate) {
        this.responseDate = responseDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
