package com.zentaria.iportal.cashpayment.othercategories.bean;

import java.io.Serializable;

/**
 * One label/value row of the payment-details popup, with the colour its value is shown in.
 */
public class BaseInfoPaymentDetailsBean implements Serializable {

    private String key;
    private String value;
    private String color;

    public BaseInfoPaymentDetailsBean(String key, String value, String color) {
        this.key = key;
        this.value = value;
        this.color = color;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getColor() {
        return color;
    }
}
