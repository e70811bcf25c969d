/*
 * Carries one order's details as thirteen string fields, including the isOK and msg pair also used
 * by the other reply beans here, and no nested lists. Each accessor stores or returns its field as
 * is. Amounts and times such as totalPrice and payTime keep whatever text they were given, so any
 * arithmetic or date handling is the caller's job.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;

/**
 * 获取订单数据 header Bean
 */
public class GetOrderInfoAKDBean implements Serializable {

    /**
     * No field is transient, so Java serialization of this bean writes every one of them; with no
     * declared serialVersionUID, adding or removing a field breaks reading data serialized before.
     */
    private String deptName;
    private String empIdCard;
    private String fuYan;
    /**
     * isOK and msg are plain strings; the bean holds no rule linking them, so a caller decides
     * which isOK value means success.
     */
    private String isOK;
    private String id;
    private String isUpload;
    private String msg;
    private String orderInfo;
    private String orderStatus;
    private String payInfo;
    private String payOrderNo;
    private String payTime;
    /**
     * Kept as text. A value like "12.50" needs parsing, for example with new BigDecimal, before it
     * can be summed, and null or non-numeric text makes that parse throw.
     */
    private String totalPrice;

    public String getDeptName() {
        return deptName;
    }

    public String getEmpIdCard() {
        return empIdCard;
    }

    public String getFuYan() {
        return fuYan;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getId() {
        return id;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmpIdCard(String empIdCard) {
        this.empIdCard = empIdCard;
    }

    public void setFuYan(String fuYan) {
        this.fuYan = fuYan;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
