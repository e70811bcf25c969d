/*
 * Serializable result wrapper pairing an isOK flag and a message with a list of
 * ResponseCommentBean entries. It only stores values and has no logic of its own.
 */
package com.zentaria.iportal.livingcircle.bean;

import java.io.Serializable;
import java.util.List;

public class FloorCommentsResult implements Serializable{

    private String isOK;
    private String msg;
    /**
     * Stays null until setBeanList is called.
     */
    private List<ResponseCommentBean> beanList;

    public List<ResponseCommentBean> getBeanList() {
        return beanList;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public void setBeanList(List<ResponseCommentBean> beanList) {
        this.beanList = beanList;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
