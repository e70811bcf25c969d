/*
 * Carries a reply of two strings, isOK and msg; each accessor stores or returns its field
 * unchanged, so null passes through.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;

/**
 * 提交订单bean
 */
public class AddOrderInfoAKDBean implements Serializable {


    private String isOK;
    private String msg;

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
