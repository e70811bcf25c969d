/*
 * Serializable record for one chat entry's goods data: creator, goods id, title, pictures, price,
 * status, and seller and button flags, with plain getters and setters. Every field is a String,
 * including the price and both flags, so callers compare or parse text rather than numbers or
 * booleans. Any field that is never set stays null.
 */
package com.zentaria.iportal.secondhandmarket.message.bean;

import java.io.Serializable;

public class ChatItemBean implements Serializable{

    private String createBy;
    private String goodsId;
    private String goodsShowPic;
    private String goodsTitle;
    /**
     * isSeller and isShowButton hold text flags, and this class does not check which values they
     * contain.
     */
    private String isSeller;
    private String isShowButton;
    /**
     * Price is kept as text, so this class does no number parsing or rounding.
     */
    private String price;
    private String status;
    private String subPic;
    private String subTitle;

    public String getCreateBy() {
        return createBy;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsShowPic() {
        return goodsShowPic;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public String getIsSeller() {
        return isSeller;
    }

    public String getIsShowButton() {
        return isShowButton;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getSubPic() {
        return subPic;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Each setter stores the value as given, without trimming or validation.
     */
    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsShowPic(String goodsShowPic) {
        this.goodsShowPic = goodsShowPic;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public void setIsSeller(String isSeller) {
        this.isSeller = isSeller;
    }

    public void setIsShowButton(String isShowButton) {
        this.isShowButton = isShowButton;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubPic(String subPic) {
        this.subPic = subPic;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
