/*
 * Holds the parsed answer to the cancel-reason request: a status flag and a message as plain
 * strings, plus the reasons, each wrapped in a ReasonItemBean.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of LabourProtection-GetCancleReasonList (CancelOrderPopup).
 */
public class ReasonBean implements Serializable {

    private String isOk;
    private String msg;
    /**
     * Null until setList runs, so check it before iterating.
     */
    private List<ReasonItemBean> list;

    public String getIsOk() {
        return isOk;
    }

    public void setIsOk(String isOk) {
        this.isOk = isOk;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ReasonItemBean> getList() {
        return list;
    }

    public void setList(List<ReasonItemBean> list) {
        this.list = list;
    }
}

