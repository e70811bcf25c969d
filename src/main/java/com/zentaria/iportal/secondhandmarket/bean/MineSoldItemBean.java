/*
 * Serializable record of thirteen string fields for one sold goods entry: the published-item goods
 * fields plus two evaluation flags. All values, including flags and price, are untyped text that
 * reads back as null until set. The class keeps no relation between its fields.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

/**
 *我的转让已售出
 */
public class MineSoldItemBean implements Serializable {

    private String goodsId;
    private String goodsShowPic;
    private String goodsTitle;
    private String isComplete;
    /**
     * This evaluation flag is a string, and nothing here links it to isShowEvaluate. The two can
     * hold any combination, so callers must test each one separately.
     */
    private String isEvaluate;
    private String isShowEvaluate;
    /**
     * The three other-party identifiers are independent strings. Setting one does not update the
     * others, so code matching on one must not assume the rest agree.
     */
    private String otherAccountId;
    private String otherEmpNo;
    private String otherEmpRole;
    private String otherName;
    /**
     * The price is text rather than a number. For example, "8.0" and "8" are different strings
     * though both parse to 8, so compare prices after parsing.
     */
    private String price;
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

    public String getIsEvaluate() {
        return isEvaluate;
    }

    public String getIsShowEvaluate() {
        return isShowEvaluate;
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
     * Every setter copies its capitalized parameter into the lowercase field with no trimming,
     * conversion or null check.
     */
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

    public void setIsEvaluate(String IsEvaluate) {
        this.isEvaluate = IsEvaluate;
    }

    public void setIsShowEvaluate(String IsShowEvaluate) {
        this.isShowEvaluate = IsShowEvaluate;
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
