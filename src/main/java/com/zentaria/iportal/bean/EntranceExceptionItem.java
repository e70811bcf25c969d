/*
 * Holds a title and value pair of strings with getters and setters; nothing is validated, so
 * either may be null when read.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class EntranceExceptionItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
