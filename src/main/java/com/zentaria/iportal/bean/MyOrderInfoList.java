/*
 * Adds an orderInfos list of OrderInfo entries to what CommonResult declares; the setter stores
 * the caller's reference rather than a copy.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class MyOrderInfoList extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<OrderInfo> orderInfos;

    public List<OrderInfo> getOrderInfos() {
        return orderInfos;
    }

    public void setOrderInfos(List<OrderInfo> orderInfos) {
        this.orderInfos = orderInfos;
    }
}
