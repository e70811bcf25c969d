/*
 * Food home response with three parts: banners and menus as base items, and modules as FoodModule
 * entries that each carry their own item list. All three lists are kept by reference.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * <p>
 * FoodHome
 * </p>
 */

public class FoodHome extends CommonResult {

    private static final long serialVersionUID = 1L;

    private List<FoodBaseItem> banners;

    private List<FoodBaseItem> menus;

    private List<FoodModule> modules;

    public List<FoodBaseItem> getBanners() {
        return banners;
    }

    public List<FoodBaseItem> getMenus() {
        return menus;
    }

    public List<FoodModule> getModules() {
        return modules;
    }

    public void setBanners(List<FoodBaseItem> banners) {
        this.banners = banners;
    }

    public void setMenus(List<FoodBaseItem> menus) {
        this.menus = menus;
    }

    public void setModules(List<FoodModule> modules) {
        this.modules = modules;
    }

    /**
     * Defers to the superclass toString. Nothing here adds the banners, menus or modules to the
     * text.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
