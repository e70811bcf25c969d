/*
 * Holds one price entry as seven text fields with plain getters and setters. Nothing is parsed,
 * validated or defaulted, so every getter may return null.
 */
package com.zentaria.iportal.bean;

/**
 * 套餐价格数据
 */
public class PriceBean {
    private String id;
    private String region;//地域
    private String packageId;//套餐Id
    /**
     * Kept as text. Any arithmetic needs parsing by the caller, which fails on empty or
     * non-numeric values.
     */
    private String cost;//价格
    /**
     * Also text and independent of cost; no method here combines the two.
     */
    private String favorable;//优惠
    private String ruleDesc;//优惠说明
    private String orderType;//订购周期标识

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getFavorable() {
        return favorable;
    }

    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }
}
