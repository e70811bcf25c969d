/*
 * Home response for the personal tailoring page. It holds a banner list, two FoodSection blocks
 * named passingly and repast, and one FoodEverywhere block. Each part is set on its own and stays
 * null if its setter never runs.
 */
package com.zentaria.iportal.food.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * <p>
 * 私人定制主页
 * </p>
 */

public class PersonalTailorHome extends CommonResult {

    private static final long serialVersionUID = 1L;

    private List<FoodBaseItem> banners;

    private FoodSection passingly;

    private FoodSection repast;

    /**
     * A FoodEverywhere, whose title and icon live in its own fields rather than the inherited
     * ones.
     */
    private FoodEverywhere everyWhere;

    public List<FoodBaseItem> getBanners() {
        return banners;
    }

    public FoodEverywhere getEveryWhere() {
        return everyWhere;
    }

    public FoodSection getPassingly() {
        return passingly;
    }

    public FoodSection getRepast() {
        return repast;
    }

    public void setBanners(List<FoodBaseItem> banners) {
        this.banners = banners;
    }

    public void setEveryWhere(FoodEverywhere everyWhere) {
        this.everyWhere = everyWhere;
    }

    public void setPassingly(FoodSection passingly) {
        this.passingly = passingly;
    }

    public void setRepast(FoodSection repast) {
        this.repast = repast;
    }
}
