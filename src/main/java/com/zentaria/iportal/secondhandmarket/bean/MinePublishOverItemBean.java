/*
 * Serializable record of eight string fields for one goods entry. It has the goods fields of the
 * published-item shape plus rightTitle, and none of the other-party fields. Getters return fields
 * as stored, null when unset.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

/**
 *我的发布已标记完成
 */
public class MinePublishOverItemBean implements Serializable {

    private String goodsId;
    private String goodsShowPic;
    private String goodsTitle;
    /**
     * This completion flag is kept as a string. The class never interprets it or checks it against
     * status.
     */
    private String isComplete;
    /**
     * Held as text, so a value such as "12.50" stays exactly as received; any numeric use must
     * parse it first.
     */
    private String price;
    /**
     * Extra text stored and returned unchanged, null until set, with no link to goodsTitle or
     * subTitle.
     */
    private String rightTitle;
    private String status;
    private String subTitle;

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsShowPic() {
        return goodsShowPic;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public String getPrice() {
        return price;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setGoodsId(String GoodsId) {
        this.goodsId = GoodsId;
    }

    public void setGoodsShowPic(String GoodsShowPic) {
        this.goodsShowPic = GoodsShowPic;
    }

    public void setGoodsTitle(String GoodsTitle) {
        this.goodsTitle = GoodsTitle;
    }

    public void setIsComplete(String IsComplete) {
        this.isComplete = IsComplete;
    }

    public void setPrice(String Price) {
        this.price = Price;
    }

    public void setRightTitle(String RightTitle) {
        this.rightTitle = RightTitle;
    }

    public void setStatus(String Status) {
        this.status = Status;
    }

    public void setSubTitle(String SubTitle) {
        this.subTitle = SubTitle;
    }
}
