/*
 * Group-buying response holding a list of FoodGroupBuyingItem entries. The list is stored and
 * returned as given, and stays null until setItems is called.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * <p>
 * 团购 应答
 * </p>
 */

public class FoodGroupBuying extends CommonResult {

    private static final long serialVersionUID = 1L;

    private List<FoodGroupBuyingItem> items;

    public List<FoodGroupBuyingItem> getItems() {
        return items;
    }

    public void setItems(List<FoodGroupBuyingItem> items) {
        this.items = items;
    }
}
