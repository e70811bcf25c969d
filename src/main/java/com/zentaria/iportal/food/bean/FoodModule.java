package com.zentaria.iportal.food.bean;

import java.util.List;

/**
 * <p>
 * FoodHome - FoodModule
 * </p>
 */

public class FoodModule extends FoodBaseItem {

    /**
     * The module name is separate from the inherited title, and setting one leaves the other
     * unchanged.
     */
    private String name;

    private List<FoodModuleItem> items;

    public List<FoodModuleItem> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    /**
     * @param items the items to set
     */
    public void setItems(List<FoodModuleItem> items) {
        this.items = items;
    }

    /**
     * @param c the name to set
     */
    public void setName(String c) {
        this.name = c;
    }

    /**
     * Adds nothing to FoodBaseItem's output, so name and items are not printed.
     */
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * The parser keeps the module's Text as its title and its Type as its name.
     */
    public void setText(String text) {
        setTitle(text);
    }

    @Override
    public String getType() {
        return getName();
    }
}
