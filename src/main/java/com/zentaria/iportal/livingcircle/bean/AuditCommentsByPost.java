/*
 * Serializable holder for a list of ResponseCommentBean replies together with an isOK flag, a
 * message and the total number and page count. It only stores and returns values and does no
 * parsing or checks.
 */
package com.zentaria.iportal.livingcircle.bean;

import java.io.Serializable;
import java.util.List;

public class AuditCommentsByPost implements Serializable {

    private String isOK;
    private String msg;
    /**
     * Both totals are strings, so a caller doing paging arithmetic has to parse them and handle
     * null or empty values.
     */
    private String totalNumber;
    private String totalPage;
    /**
     * Stays null until setCommentBeans is called, so callers should check for null before
     * iterating.
     */
    private List<ResponseCommentBean> commentBeans;

    public List<ResponseCommentBean> getCommentBeans() {
        return commentBeans;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setCommentBeans(List<ResponseCommentBean> commentBeans) {
        this.commentBeans = commentBeans;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

}
