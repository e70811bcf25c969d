/*
 * Department-level details for a mount-guard check: a Title plus four Strings for whether there is
 * guard pay, the exception reason, the confirming unit and the exception type. Every value is
 * text; a yes or no answer such as whetherHavePay is kept as a String and never converted, so
 * callers parse it themselves.
 */
package com.zentaria.iportal.bean;

public class CheckMountGuardDeptInfo {
    /**
     * Title
     */
    private String Title;
    /**
     * 是否有驻守工资
     */
    private String whetherHavePay;
    /**
     * 驻守异常原因
     */
    private String exceptionReason;
    /**
     * 异常确认单位
     */
    private String affirmStation;
    /**
     * 驻守异常类型
     */
    private String exceptionType;

    public String getAffirmStation() {
        return affirmStation;
    }

    public String getExceptionReason() {
        return exceptionReason;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public String getTitle() {
        return Title;
    }

    public String getWhetherHavePay() {
        return whetherHavePay;
    }

    public void setAffirmStation(String affirmStation) {
        this.affirmStation = affirmStation;
    }

    public void setExceptionReason(String exceptionReason) {
        this.exceptionReason = exceptionReason;
    }

    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }

    /**
     * The parameter is the lower-case title while the field is Title, so a plain assignment
     * reaches the field without this.
     */
    public void setTitle(String title) {
        Title = title;
    }

    public void setWhetherHavePay(String whetherHavePay) {
        this.whetherHavePay = whetherHavePay;
    }
}
