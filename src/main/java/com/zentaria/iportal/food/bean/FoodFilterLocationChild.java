/*
 * Pairs a group string with a list of base items. The list is held by reference and stays null
 * until set.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FoodFilterLocationChild extends CommonResult {

    private static final long serialVersionUID = 1L;

    private List<FoodBaseItem> foodBaseItem;

    private String Group;

    public List<FoodBaseItem> getFoodBaseItem() {
        return foodBaseItem;
    }

    public String getGroup() {
        return Group;
    }

    public void setFoodBaseItem(List<FoodBaseItem> foodBaseItem) {
        this.foodBaseItem = foodBaseItem;
    }

    /**
     * Assigns the capitalized field Group, which differs from the parameter only in case. As a
     * result, getGroup returns exactly the value passed here.
     */
    public void setGroup(String group) {
        Group = group;
    }

}
