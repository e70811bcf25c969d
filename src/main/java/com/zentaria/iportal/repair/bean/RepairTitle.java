package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

/**
 * One key/value label of the repair screens (list5 of Repair, list3 of RepairOrderDetail): the key names the field, the value is its caption.
 */
public class RepairTitle implements Serializable {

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

