/*
 * Serializable record of one collected item, combining the item's own data with the publisher's
 * account, employee number, role and name. Every field, including ids and the price, is a String
 * stored as set, so numeric use needs parsing. The keys use lower camel case, unlike the
 * capitalized keys of the other goods beans here.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

public class MineCollectItemBean implements Serializable {


  /*  "collectId": ,--收藏Id
    "goodsId": ,--货物Id
    "goodsShowPic": "",
    "goodsTitle": "", --货物主题
    "isComplete": "",--交易状态
    "otherAccountId": "",--发布者账号
    "otherEmpNo": "",--发布者工号
    "otherEmpRole": "",--发布者角色
    "otherName": "",--发布者昵称*/

    private String collectId;
    private String goodsId;
    private String goodsShowPic;
    private String goodsTitle;
    /**
     * isComplete and status are separate fields, and nothing here keeps them consistent, so each
     * is read on its own.
     */
    private String isComplete;
    private String otherAccountId;
    private String otherEmpNo;
    private String otherEmpRole;
    private String otherName;
    /**
     * price, rightTitle, status and subTitle go beyond the key list above; like the rest, they are
     * null until set.
     */
    private String price;
    private String rightTitle;
    private String status;
    private String subTitle;

    public String getCollectId() {
        return collectId;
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

    public String getRightTitle() {
        return rightTitle;
    }

    public String getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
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

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public void setOtherAccountId(String otherAccountId) {
        this.otherAccountId = otherAccountId;
    }

    public void setOtherEmpNo(String otherEmpNo) {
        this.otherEmpNo = otherEmpNo;
    }

    public void setOtherEmpRole(String otherEmpRole) {
        this.otherEmpRole = otherEmpRole;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
