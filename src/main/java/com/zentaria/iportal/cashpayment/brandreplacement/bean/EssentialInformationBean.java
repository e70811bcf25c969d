/*
 * Holds one key/value row of order information plus whether the row shows a right arrow; the
 * constructor sets all three.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.bean;

import java.io.Serializable;

/**
 * 订单必要信息信息
 *
 */
public class EssentialInformationBean implements Serializable {
    //标题
    private String key;
    //内容
    private String value;
    //是否有右箭头
    private boolean isArrow;

    public EssentialInformationBean(String key, String value, boolean isArrow) {
        this.key = key;
        this.value = value;
        this.isArrow = isArrow;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isArrow() {
        return isArrow;
    }

    /**
     * The boolean follows isArrow/setArrow naming; the setter writes the same field the
     * constructor sets.
     */
    public void setArrow(boolean arrow) {
        isArrow = arrow;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
