/*
 * Serializable response holding a status, a message and a list of OrderTitleItemBean; the
 * accessors store and return references unchanged.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of LabourProtection-GetOrderStatusList: the order status tabs (AtyLaborSupplies).
 */
public class OrderTitleBean implements Serializable {

    private String isOk;
    private String msg;
    /**
     * Null until set.
     */
    private List<OrderTitleItemBean> list;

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

    public List<OrderTitleItemBean> getList() {
        return list;
    }

    public void setList(List<OrderTitleItemBean> list) {
        this.list = list;
    }
}

