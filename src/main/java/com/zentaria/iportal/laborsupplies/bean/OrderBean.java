/*
 * Serializable wrapper for a status, a message and a list of OrderItemBean, with plain accessors.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of LabourProtection-GetOrderList and -ConfirmOrder: status and the orders.
 */
public class OrderBean implements Serializable {

    private String isOk;
    private String msg;
    /**
     * Null when never set; check it before iterating.
     */
    private List<OrderItemBean> list;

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

    public List<OrderItemBean> getList() {
        return list;
    }

    public void setList(List<OrderItemBean> list) {
        this.list = list;
    }
}

