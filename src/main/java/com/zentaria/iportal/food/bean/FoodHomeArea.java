/*
 * Response holding one list of base items, area. It is null until setArea runs and is returned by
 * reference.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

//食堂地址提示

public class FoodHomeArea extends CommonResult {

    private static final long serialVersionUID = 1L;

    private List<FoodBaseItem> area;

    public List<FoodBaseItem> getArea() {
        return area;
    }

    public void setArea(List<FoodBaseItem> area) {
        this.area = area;
    }

}
