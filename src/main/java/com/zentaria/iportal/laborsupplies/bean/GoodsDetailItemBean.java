/*
 * Serializable key/value pair of strings with plain accessors; nothing checks for null or
 * duplicate keys.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;

/**
 * One key/value spec of an ordered article line (GoodsDetailItemAdapter).
 */
public class GoodsDetailItemBean implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

