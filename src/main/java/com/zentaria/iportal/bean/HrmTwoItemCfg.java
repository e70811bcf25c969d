/*
 * One key and value configuration entry made of two strings; the setters accept any value,
 * including null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HrmTwoItemCfg implements Serializable {
    private static final long serialVersionUID = 1L;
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
