/*
 * Serializable string pair of a key and a value, stored exactly as set, with no trimming, null
 * check or uniqueness rule on the key.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class TaxQueryBeanSubList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String value;
    private String key;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
