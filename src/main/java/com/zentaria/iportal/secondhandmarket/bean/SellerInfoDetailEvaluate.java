/*
 * Serializable record of thirteen string fields for one evaluation: its author and dates, text and
 * pictures in two slots each, and a satisfaction value. Everything is stored as given and returned
 * unchanged, null when unset.
 */
package com.zentaria.iportal.secondhandmarket.bean;

import java.io.Serializable;

/**
 * 卖家信息评价
 */
public class SellerInfoDetailEvaluate implements Serializable {

    private String accountId;
    private String createBy;
    /**
     * Dates stay as text in whatever form they arrive, and nothing here parses them. Ordering by
     * these fields therefore compares characters, not time values.
     */
    private String createDt;
    private String evaluateContent;
    /**
     * A second content slot beside the first. Each content and picture slot is set on its own, so
     * one may be filled while another stays null.
     */
    private String evaluateContent2;
    private String evaluateId;
    private String evaluatePic;
    private String evaluatePic2;
    private String headImg;
    private String lastEditDt;
    private String nickName;
    private String orderDate;
    /**
     * Satisfaction is kept as a string, and no set of allowed values is enforced.
     */
    private String satisfied;

    public String getAccountId() {
        return accountId;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateDt() {
        return createDt;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getEvaluateContent2() {
        return evaluateContent2;
    }

    public String getEvaluateId() {
        return evaluateId;
    }

    public String getEvaluatePic() {
        return evaluatePic;
    }

    public String getEvaluatePic2() {
        return evaluatePic2;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getLastEditDt() {
        return lastEditDt;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getSatisfied() {
        return satisfied;
    }

    /**
     * Setters take capitalized parameters and write the lowercase fields directly, with no
     * conversion.
     */
    public void setAccountId(String AccountId) {
        this.accountId = AccountId;
    }

    public void setCreateBy(String CreateBy) {
        this.createBy = CreateBy;
    }

    public void setCreateDt(String CreateDt) {
        this.createDt = CreateDt;
    }

    public void setEvaluateContent(String EvaluateContent) {
        this.evaluateContent = EvaluateContent;
    }

    public void setEvaluateContent2(String EvaluateContent2) {
        this.evaluateContent2 = EvaluateContent2;
    }

    public void setEvaluateId(String EvaluateId) {
        this.evaluateId = EvaluateId;
    }

    public void setEvaluatePic(String EvaluatePic) {
        this.evaluatePic = EvaluatePic;
    }

    public void setEvaluatePic2(String EvaluatePic2) {
        this.evaluatePic2 = EvaluatePic2;
    }

    public void setHeadImg(String HeadImg) {
        this.headImg = HeadImg;
    }

    public void setLastEditDt(String LastEditDt) {
        this.lastEditDt = LastEditDt;
    }

    public void setNickName(String NickName) {
        this.nickName = NickName;
    }

    public void setOrderDate(String OrderDate) {
        this.orderDate = OrderDate;
    }

    public void setSatisfied(String Satisfied) {
        this.satisfied = Satisfied;
    }
}
