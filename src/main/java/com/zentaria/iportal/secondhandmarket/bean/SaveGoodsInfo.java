/*
 * Extends CommonResult with the id and picture strings of a newly saved goods entry, both null
 * until set.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import com.zentaria.iportal.bean.CommonResult;

/**
 * 发布商品
 */
public class SaveGoodsInfo extends CommonResult {

    /**
     * This field name is capitalized, unlike newGoodsPic, while its accessors are getNewGoodsId
     * and setNewGoodsId. Field-based and accessor-based property names therefore differ in case.
     */
    private String NewGoodsId;
    private String newGoodsPic;

    public String getNewGoodsId() {
        return NewGoodsId;
    }

    public String getNewGoodsPic() {
        return newGoodsPic;
    }

    public void setNewGoodsId(String NewGoodsId) {
        this.NewGoodsId = NewGoodsId;
    }

    public void setNewGoodsPic(String newGoodsPic) {
        this.newGoodsPic = newGoodsPic;
    }
}
