/*
 * A titled section of base items with name, key and more strings. getType and getUrl read key and
 * more under other names, so both name pairs share the same storage.
 */
package com.zentaria.iportal.food.bean;

import java.util.List;

/**
 * <p>
 * FoodSection
 * </p>
 */

public class FoodSection {

    private String name;

    private String key;

    private String more;

    private String title;

    private List<FoodBaseItem> items;

    public String getTitle() {
        return title;
    }

    public List<FoodBaseItem> getItems() {
        return items;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getMore() {
        return more;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(List<FoodBaseItem> items) {
        this.items = items;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMore(String more) {
        this.more = more;
    }

    /**
     * The parser stores Mode in key and Value in more.
     */
    public String getType() {
        // Reads the same field as getKey, so setKey changes what getType returns. There is no
        // separate setType.
        return key;
    }

    /**
     * Reads the same field as getMore. With more set to "x", both getMore and getUrl return "x".
     */
    public String getUrl() {
        return more;
    }
}
