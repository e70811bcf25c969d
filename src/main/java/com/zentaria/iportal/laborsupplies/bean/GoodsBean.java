/*
 * Serializable holder that pairs an article name with its GoodsDetailBean lines. The getter hands
 * back the stored list itself.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One protection article of an order with its colour/size lines (GoodsAdapter).
 */
public class GoodsBean implements Serializable {

    private String protectionName;
    /**
     * Null until setList is called.
     */
    private List<GoodsDetailBean> list;

    public String getProtectionName() {
        return protectionName;
    }

    public void setProtectionName(String protectionName) {
        this.protectionName = protectionName;
    }

    public List<GoodsDetailBean> getList() {
        return list;
    }

    public void setList(List<GoodsDetailBean> list) {
        this.list = list;
    }
}

