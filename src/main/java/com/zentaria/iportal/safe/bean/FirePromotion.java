/*
 * Result type that adds a list of FirePromotionItem entries to CommonResult. The list stays null
 * unless set.
 */
package com.zentaria.iportal.safe.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FirePromotion extends CommonResult {
    private List<FirePromotionItem> list;

    public List<FirePromotionItem> getList() {
        return this.list;
    }

    public void setList(List<FirePromotionItem> list) {
        this.list = list;
    }
}
