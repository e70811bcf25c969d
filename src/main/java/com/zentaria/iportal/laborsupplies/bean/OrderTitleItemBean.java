/*
 * Serializable pair of a status code and its display label. It uses the same field names as
 * OrderItemBean, so a tab's status can be compared with an order's status as text.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;

/**
 * One order status tab: status code and its label.
 */
public class OrderTitleItemBean implements Serializable {

    private String status;
    private String statusTxt;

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
}

