/*
 * Serializable key/value pair with a colour for the value. The three strings are stored and
 * returned exactly as set, with no checks, and are null until their setters run.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class TotalHeadItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private String itemKey;
    private String itemValue;
    /**
     * Colour is kept as plain text and is never parsed here.
     */
    private String itemValueColor;

    public String getItemKey() {
        return itemKey;
    }

    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }

    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }

    public String getItemValueColor() {
        return itemValueColor;
    }

    public void setItemValueColor(String itemValueColor) {
        this.itemValueColor = itemValueColor;
    }
}
