/*
 * Serializable record of seven string fields for one message entry: account, goods, picture,
 * avatar, nickname, and the other party's number and role. Each getter returns its field
 * unchanged, so unset fields read back as null.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

/**
 *我的消息
 */
public class MineMessageItemBean implements Serializable {

    private String accountId;
    private String goodsId;
    private String goodsShowPic;
    private String headImg;
    private String nickName;
    /**
     * Held as text with no format check, so the setter accepts any value, including null or an
     * empty string.
     */
    private String otherEmpNo;
    private String otherEmpRole;

    public String getAccountId() {
        return accountId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsShowPic() {
        return goodsShowPic;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOtherEmpNo() {
        return otherEmpNo;
    }

    public String getOtherEmpRole() {
        return otherEmpRole;
    }

    /**
     * Setter parameters are capitalized while the fields are not. Each setter assigns straight to
     * the lowercase field, so the accessor property names start lowercase, for example accountId.
     */
    public void setAccountId(String AccountId) {
        this.accountId = AccountId;
    }

    public void setGoodsId(String GoodsId) {
        this.goodsId = GoodsId;
    }

    public void setGoodsShowPic(String GoodsShowPic) {
        this.goodsShowPic = GoodsShowPic;
    }

    public void setHeadImg(String HeadImg) {
        this.headImg = HeadImg;
    }

    public void setNickName(String NickName) {
        this.nickName = NickName;
    }

    public void setOtherEmpNo(String OtherEmpNo) {
        this.otherEmpNo = OtherEmpNo;
    }

    public void setOtherEmpRole(String OtherEmpRole) {
        this.otherEmpRole = OtherEmpRole;
    }
}
