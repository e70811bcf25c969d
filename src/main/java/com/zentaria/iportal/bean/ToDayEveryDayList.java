/*
 * Serializable pair of a display text and a value, both strings set and read back unchanged;
 * despite the name it holds one entry, not a list.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ToDayEveryDayList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String text;
    private String value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
