/*
 * Serializable pair of strings, an id and a value; neither is validated, so either may be null or
 * empty when read back.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class SimpleKeyValueBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
