/*
 * Holds one return record: a form number, handling advice, handling state, return type and state
 * id, all as strings, plus the related ShoeCaseInfo object. Each getter and setter reads or writes
 * one field with no checks, so any value, null included, is stored as given.
 */
package com.zentaria.iportal.life.bean;

/**
 * 退货信息实体类
 */
public class ShoeCaseReturnInfo {
    private String formNo;
    private String handleAdvice;
    private String handleState;
    private String returnType;
    /**
     * The setter stores the reference itself, so later changes to that ShoeCaseInfo object show
     * through this record.
     */
    private ShoeCaseInfo shoeCaseInfo;
    private String stateId;

    public String getFormNo() {
        return formNo;
    }

    public String getHandleAdvice() {
        return handleAdvice;
    }

    public String getHandleState() {
        return handleState;
    }

    public String getReturnType() {
        return returnType;
    }

    public ShoeCaseInfo getShoeCaseInfo() {
        return shoeCaseInfo;
    }

    public String getStateId() {
        return stateId;
    }

    public void setFormNo(String formNo) {
        this.formNo = formNo;
    }

    public void setHandleAdvice(String handleAdvice) {
        this.handleAdvice = handleAdvice;
    }

    public void setHandleState(String handleState) {
        this.handleState = handleState;
    }

    public void setReturnType(String returnType) {
        this.returnType = returnType;
    }

    public void setShoeCaseInfo(ShoeCaseInfo shoeCaseInfo) {
        this.shoeCaseInfo = shoeCaseInfo;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }
}
