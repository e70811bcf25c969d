/*
 * Plain serializable holder of an item name and an id, with no checks, so either stays null until
 * set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ActivityEnrollItemDetail implements Serializable {
    /**
     * Fixed, so a stream written before a field change still deserializes.
     */
    private static final long serialVersionUID = 1L;
    private String item_name;
    private String id;

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
