/*
 * Order record extending CommonResult. It holds the order number, theme, content, cost, status
 * fields, two payment number fields and a list of OrderChange history entries. Instances come
 * either from the no-argument constructor plus setters, or from one of two constructors that set
 * the four core fields, optionally with a base order number. All values are Strings kept as given.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class Order extends CommonResult {

    private static final long serialVersionUID = 1L;

    private String content;

    private String cost;

    private String orderNO;

    private String theme;

    private String status;

    private String alipayNO;

    /**
     * Separate from alipayNO above: the two names differ only in case. Each getter and setter pair
     * reads and writes only its own field, so setting one leaves the other unchanged.
     */
    private String aliPayNo;

    private String type;

    private String stars;

    private String nextStatus;

    private String empNo;

    private String time;

    private String phone;

    private String baseOrderNO;

    /**
     * Held by reference. The setter stores the caller's list, so later changes to that list show
     * through getOrderChanges.
     */
    private List<OrderChange> orderChanges;

    /**
     * Leaves every field null, for code that fills an order through its setters.
     */
    public Order() {
    }

    public String getAliPayNo() {
        return aliPayNo;
    }

    public String getAlipayNO() {
        return alipayNO;
    }

    public String getBaseOrderNO() {
        return baseOrderNO;
    }

    public String getContent() {
        return content;
    }

    public String getCost() {
        return cost;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getNextStatus() {
        return nextStatus;
    }

    public List<OrderChange> getOrderChanges() {
        return orderChanges;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public String getPhone() {
        return phone;
    }

    public String getStars() {
        return stars;
    }

    public String getStatus() {
        return status;
    }

    public String getTheme() {
        return theme;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setAliPayNo(String aliPayNo) {
        this.aliPayNo = aliPayNo;
    }

    public void setAlipayNO(String alipayNO) {
        this.alipayNO = alipayNO;
    }

    public void setBaseOrderNO(String baseOrderNO) {
        this.baseOrderNO = baseOrderNO;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setEmpNo(String empNo) {
        this.empNo = empNo;
    }

    public void setNextStatus(String nextStatus) {
        this.nextStatus = nextStatus;
    }

    public void setOrderChanges(List<OrderChange> orderChanges) {
        this.orderChanges = orderChanges;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets only orderNO, theme, content and cost. Status, both payment numbers, baseOrderNO and
     * the change list stay null until set.
     */
    public Order(String orderNO, String theme, String content, String cost) {
        super();
        this.orderNO = orderNO;
        this.theme = theme;
        this.content = content;
        this.cost = cost;
    }

    /**
     * Same as the four-argument constructor, but also records baseOrderNO.
     */
    public Order(String orderNO, String theme, String content, String cost,
                 String baseOrderNO) {
        super();
        this.orderNO = orderNO;
        this.theme = theme;
        this.content = content;
        this.cost = cost;
        this.baseOrderNO = baseOrderNO;
    }
}
