package com.zentaria.iportal.safe.bean;

import java.io.Serializable;

/**
 * Serializable pair of strings with no declared serialVersionUID. Java therefore derives one from
 * the class shape, and adding or renaming members changes it, so objects serialized before that
 * can no longer be read.
 */
public class FirePromotionItem implements Serializable {
    private String promotionTypeItem;
    private String promotionTypeName;

    public String getPromotionTypeItem() {
        return this.promotionTypeItem;
    }

    public String getPromotionTypeName() {
        return this.promotionTypeName;
    }

    public void setPromotionTypeItem(String promotionTypeItem) {
        this.promotionTypeItem = promotionTypeItem;
    }

    public void setPromotionTypeName(String promotionTypeName) {
        this.promotionTypeName = promotionTypeName;
    }
}
