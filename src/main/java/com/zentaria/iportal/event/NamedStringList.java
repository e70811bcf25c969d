/*
 * Pairs a list of strings with a name; both fields are mutable, and the getters return them as
 * stored, null included.
 */
package com.zentaria.iportal.event;

import java.util.List;

public class NamedStringList {
    private String name;
    private List<String> items;

    /**
     * Takes the list before the name.
     */
    public NamedStringList(List<String> items, String name) {
        this.items = items;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<String> getItems() {
        return items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
