/*
 * Serializable result wrapper holding an isOK flag, a message and a list of PostCommentBean
 * entries. It only stores values and does no checks.
 */
package com.zentaria.iportal.livingcircle.bean;

import java.io.Serializable;
import java.util.List;

public class PostCommentsResult implements Serializable {

    private String isOK;
    private String msg;
    /**
     * Stays null until setCommentList is called.
     */
    private List<PostCommentBean> commentList;

    public List<PostCommentBean> getCommentList() {
        return commentList;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public void setCommentList(List<PostCommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
