/*
 * Holds one package option from the List element sampled below: original price, amount paid,
 * saving text, package id, order type and the id of the default choice.
 */
package com.zentaria.iportal.bean;

/**
 * @see RechargeBean
 */
/** <List addMonth="24" id="8" packageId="6citc2016" price="880" cost="800" orderType="2" favorable="省80元"/> */
public class RechargeChoiceBean {
    /**
     * Price and cost are text, 880 and 800 in the sample, whose favorable text states the saving
     * of 80. Nothing here computes or checks that difference.
     */
    private String price;//原价
    private String cost;//实付
    private String favorable;//省XX元
    private String packageId;//套带ID
    private String orderType;//套带Type
    private String id;//默认选择ID
    
    
    public String getCost() {
        return cost;
    }
    public String getFavorable() {
        return favorable;
    }
    public String getId() {
        return id;
    }
    public String getOrderType() {
        return orderType;
    }
    public String getPackageId() {
        return packageId;
    }
    public String getPrice() {
        return price;
    }
    
    public void setCost(String cost) {
        this.cost = cost;
    }
    public void setFavorable(String favorable) {
        this.favorable = favorable;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    
}
