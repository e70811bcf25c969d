/*
 * Filter response carrying four lists for a food search screen: filter groups, orders, styles and
 * locations. Each list is stored and returned by reference, with no copying or null checks.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FoodFilter extends CommonResult {

    private static final long serialVersionUID = 1L;

    private List<FoodFilterFilter> filters;

    private List<FoodBaseItem> orders;

    private List<FoodBaseItem> styles;

    private List<FoodFilterLocation> pLocations;

    public List<FoodFilterFilter> getFilters() {
        return filters;
    }

    public List<FoodBaseItem> getOrders() {
        return orders;
    }

    public List<FoodBaseItem> getStyles() {
        return styles;
    }

    /**
     * The lowercase p after get follows the JavaBeans rule for a field whose second letter is
     * uppercase. This lets tools that map pLocations by name find this pair.
     */
    public List<FoodFilterLocation> getpLocations() {
        return pLocations;
    }

    public void setFilters(List<FoodFilterFilter> filters) {
        this.filters = filters;
    }

    public void setOrders(List<FoodBaseItem> orders) {
        this.orders = orders;
    }

    public void setStyles(List<FoodBaseItem> styles) {
        this.styles = styles;
    }

    public void setpLocations(List<FoodFilterLocation> pLocations) {
        this.pLocations = pLocations;
    }

}
