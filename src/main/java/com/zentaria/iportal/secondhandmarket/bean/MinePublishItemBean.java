/*
 * Serializable record of twelve string fields for one published goods entry, covering the goods
 * and the other party. No field is typed or validated: flags, price and status are all plain
 * strings. Every field reads back as null until set.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

/**
 *发布商品
 */
public class MinePublishItemBean implements Serializable {

    private String examine;
    private String goodsId;
    private String goodsShowPic;
    private String goodsTitle;
    /**
     * This flag is held as a string rather than a boolean, so callers compare its text and must
     * handle null when it was never set.
     */
    private String isComplete;
    private String otherAccountId;
    private String otherEmpNo;
    private String otherEmpRole;
    private String otherName;
    /**
     * The price is text, so sorting or arithmetic needs parsing first. For example, compared as
     * strings "10" orders before "9".
     */
    private String price;
    /**
     * Status and examine are free-form strings, and this class enforces no set of allowed values.
     */
    private String status;
    private String subTitle;

    public String getExamine() {
        return examine;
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

    public String getIsComplete() {
        return isComplete;
    }

    public String getOtherAccountId() {
        return otherAccountId;
    }

    public String getOtherEmpNo() {
        return otherEmpNo;
    }

    public String getOtherEmpRole() {
        return otherEmpRole;
    }

    public String getOtherName() {
        return otherName;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Each setter takes a capitalized parameter and assigns it to the lowercase field with no
     * checks.
     */
    public void setExamine(String Examine) {
        this.examine = Examine;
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

    public void setOtherAccountId(String OtherAccountId) {
        this.otherAccountId = OtherAccountId;
    }

    public void setOtherEmpNo(String OtherEmpNo) {
        this.otherEmpNo = OtherEmpNo;
    }

    public void setOtherEmpRole(String OtherEmpRole) {
        this.otherEmpRole = OtherEmpRole;
    }

    public void setOtherName(String OtherName) {
        this.otherName = OtherName;
    }

    public void setPrice(String Price) {
        this.price = Price;
    }

    public void setStatus(String Status) {
        this.status = Status;
    }

    public void setSubTitle(String SubTitle) {
        this.subTitle = SubTitle;
    }
}
