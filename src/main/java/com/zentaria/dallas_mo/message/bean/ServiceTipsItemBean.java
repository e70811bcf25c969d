/*
 * Holds one key and one value as strings through plain accessors; it is the row type of
 * ServiceTipsBean's list and is Serializable so that list can be serialized along with its tip.
 */
package com.zentaria.dallas_mo.message.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One key/value row of a service tip.
 */
public class ServiceTipsItemBean implements Serializable {
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}
