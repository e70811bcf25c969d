/*
 * Extends the shared food item with its own title and icon storage, plus a label, a remark and two
 * item lists. Its title and icon accessors are overridden to read and write title2 and icon3, so
 * the inherited title and icon fields stay unset.
 */
package com.zentaria.iportal.food.bean;

import java.util.List;

/**
 * <p>
 * 随时随地
 * </p>
 */

public class FoodEverywhere extends FoodBaseItem {

    private String title2;

    private String icon3;

    private String label;

    private String remark;

    /**
     * The base getName falls back to getTitle, so an unnamed instance reports title2 as its name.
     * For example, after setTitle("Lunch") with no setName, getName returns "Lunch".
     */
    @Override
    public String getTitle() {
        return title2;
    }

    @Override
    public String getIcon() {
        return icon3;
    }

    @Override
    public void setTitle(String title) {
        this.title2 = title;
    }

    @Override
    public void setIcon(String icon) {
        this.icon3 = icon;
    }

    private List<FoodBaseItem> items;

    private List<FoodBaseItem> subItems;

    public List<FoodBaseItem> getItems() {
        return items;
    }

    public List<FoodBaseItem> getSubItems() {
        return subItems;
    }

    public String getLabel() {
        return label;
    }

    public String getRemark() {
        return remark;
    }

    public void setItems(List<FoodBaseItem> items) {
        this.items = items;
    }

    public void setSubItems(List<FoodBaseItem> subItems) {
        this.subItems = subItems;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The parser puts the Food list in items and the View list in subItems.
     */
    public List<FoodBaseItem> getFoods() {
        return getItems();
    }

    /**
     * Alias of getSubItems, just as getFoods aliases getItems. Both hand back the stored list
     * itself, so changes a caller makes to it show in this object.
     */
    public List<FoodBaseItem> getSpots() {
        return getSubItems();
    }
}
