/*
 * Serializable order record. Every scalar value is a string: the ids, status code and label,
 * address, creation time, totals and closing details. It also holds a list of GoodsBean.
 * OrderItemBean, GoodsBean, GoodsDetailBean and GoodsDetailItemBean are all Serializable, so a
 * whole order serializes as one object graph, as long as the lists assigned to it are
 * serializable.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One supply order with its goods (OrderAdapter, FrgOrdersAll).
 */
public class OrderItemBean implements Serializable {

    /**
     * id and orderId are separate fields, and nothing here relates them.
     */
    private String id;
    private String orderId;
    /**
     * The status code and its statusTxt label are set independently, and nothing keeps them
     * consistent. They use the same field names as OrderTitleItemBean.
     */
    private String status;
    private String statusTxt;
    private String address;
    private String createTime;
    /**
     * The totals are stored as given; they are not derived from the goods list.
     */
    private String totalNum;
    private String totalPrice;
    /**
     * Plain strings, null when never set.
     */
    private String closeBy;
    private String closeReason;
    private List<GoodsBean> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String statusTxt) {
        this.statusTxt = statusTxt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCloseBy() {
        return closeBy;
    }

    public void setCloseBy(String closeBy) {
        this.closeBy = closeBy;
    }

    public String getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(String closeReason) {
        this.closeReason = closeReason;
    }

    public List<GoodsBean> getList() {
        return list;
    }

    public void setList(List<GoodsBean> list) {
        this.list = list;
    }
}

