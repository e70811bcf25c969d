/*
 * Serializable result wrapper holding an isOK flag, a message, a dialogType string and the list of
 * MyPostGroupByDate buckets. It only stores values; nothing here checks or interprets them.
 */
package com.zentaria.iportal.livingcircle.bean;

import java.io.Serializable;
import java.util.List;

public class MyPostGroupResult implements Serializable {

    private String isOK;
    private String msg;
    private List<MyPostGroupByDate> postGroupByDateList;

    /**
     * Stored as given; no code in this document reads or interprets it.
     */
    private String dialogType;

    public String getDialogType() {
        return dialogType;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public List<MyPostGroupByDate> getPostGroupByDateList() {
        return postGroupByDateList;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPostGroupByDateList(List<MyPostGroupByDate> postGroupByDateList) {
        this.postGroupByDateList = postGroupByDateList;
    }

}
