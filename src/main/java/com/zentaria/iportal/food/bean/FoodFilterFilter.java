/*
 * One filter group: a list of FoodFilterFilterItem entries under Singles and a flat list of base
 * items under multis.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FoodFilterFilter extends CommonResult {

    private static final long serialVersionUID = 1L;

    private List<FoodFilterFilterItem> Singles;

    private List<FoodBaseItem> multis;

    public List<FoodBaseItem> getMultis() {
        return multis;
    }

    public List<FoodFilterFilterItem> getSingles() {
        return Singles;
    }

    public void setMultis(List<FoodBaseItem> multis) {
        this.multis = multis;
    }

    /**
     * Writes the capitalized field Singles. The parameter name differs only in case, so no this.
     * prefix is needed.
     */
    public void setSingles(List<FoodFilterFilterItem> singles) {
        Singles = singles;
    }

}
