/*
 * Serializable record of nine string fields for one person's profile and selling counts. Getters
 * return fields as stored, null when unset, and setters assign without checks.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

/**
 *个人信息
 */
public class SellerInfo implements Serializable {
    private String AccountId;
    private String FactoryDesc;
    /**
     * The rate is held as text, so no range or format is enforced and any string is accepted.
     */
    private String GoodRate;
    private String HeadImg;
    private String NickName;
    /**
     * Counts are held as strings, so parse them before adding: "3" + "4" concatenates to "34", not
     * 7.
     */
    private String SellingNum;
    private String SoldNum;
    /**
     * These two fields start lowercase, unlike the capitalized fields above. Field names therefore
     * mix two casings, while every accessor uses the same getX and setX form.
     */
    private String empNo;
    private String empRole;

    public String getAccountId() {
        return AccountId;
    }

    public String getEmpNo() {
        return empNo;
    }

    public String getEmpRole() {
        return empRole;
    }

    public String getFactoryDesc() {
        return FactoryDesc;
    }

    public String getGoodRate() {
        return GoodRate;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public String getNickName() {
        return NickName;
    }

    public String getSellingNum() {
        return SellingNum;
    }

    public String getSoldNum() {
        return SoldNum;
    }

    public void setAccountId(String AccountId) {
        this.AccountId = AccountId;
    }

    public void setEmpNo(String EmpNo) {
        this.empNo = EmpNo;
    }

    public void setEmpRole(String EmpRole) {
        this.empRole = EmpRole;
    }

    public void setFactoryDesc(String FactoryDesc) {
        this.FactoryDesc = FactoryDesc;
    }

    public void setGoodRate(String GoodRate) {
        this.GoodRate = GoodRate;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setSellingNum(String SellingNum) {
        this.SellingNum = SellingNum;
    }

    public void setSoldNum(String SoldNum) {
        this.SoldNum = SoldNum;
    }
}
