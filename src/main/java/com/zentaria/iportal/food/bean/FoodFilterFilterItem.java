/*
 * A text label with its own list of base items. FoodFilterFilter holds these in its Singles list.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FoodFilterFilterItem extends CommonResult {

    private static final long serialVersionUID = 1L;
    private List<FoodBaseItem> items;
    private String text;

    public List<FoodBaseItem> getItems() {
        return items;
    }

    public String getText() {
        return text;
    }

    public void setItems(List<FoodBaseItem> items) {
        this.items = items;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Static accessor for the class's fixed id constant. It always returns 1, whatever the
     * instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
