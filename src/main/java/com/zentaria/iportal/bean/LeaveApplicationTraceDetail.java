/*
 * Holds one record of thirteen text fields named in upper-case snake case, with a getter and
 * setter for each and no other logic. It is Serializable so it can travel in Java object streams,
 * and it is the element type of LeaveApplicationTrace's detail list.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class LeaveApplicationTraceDetail implements Serializable {
    private String DIMISSION_EXPLAIN;
    /**
     * The three reason slots are separate fields rather than a list, so one record holds at most
     * three reasons and any unused slot stays null.
     */
    private String DIMISSION_REASON1;
    private String DIMISSION_REASON2;
    private String DIMISSION_REASON3;
    private String DIMISSION_SUGGEST;
    private String DIMISSION_TYPE;
    private String INSURANCE_CHANGE_INFO;
    /**
     * Stored as text, not a boolean; the getter returns whatever string was set, so a caller must
     * compare it with the expected value itself.
     */
    private String IS_CITY;
    /**
     * Kept as a String with no date parsing, so its format is whatever the source supplied.
     */
    private String LAST_WORK_DATE;
    private String MOBILE_TEL;
    private String SINCE_WAY;
    private String TAKE_WORK;
    private String USER_NAME;

    public String getDIMISSION_EXPLAIN() {
        return this.DIMISSION_EXPLAIN;
    }

    public String getDIMISSION_REASON1() {
        return this.DIMISSION_REASON1;
    }

    public String getDIMISSION_REASON2() {
        return this.DIMISSION_REASON2;
    }

    public String getDIMISSION_REASON3() {
        return this.DIMISSION_REASON3;
    }

    public String getDIMISSION_SUGGEST() {
        return this.DIMISSION_SUGGEST;
    }

    public String getDIMISSION_TYPE() {
        return this.DIMISSION_TYPE;
    }

    public String getINSURANCE_CHANGE_INFO() {
        return this.INSURANCE_CHANGE_INFO;
    }

    public String getIS_CITY() {
        return this.IS_CITY;
    }

    public String getLAST_WORK_DATE() {
        return this.LAST_WORK_DATE;
    }

    public String getMOBILE_TEL() {
        return this.MOBILE_TEL;
    }

    public String getSINCE_WAY() {
        return this.SINCE_WAY;
    }

    public String getTAKE_WORK() {
        return this.TAKE_WORK;
    }

    public String getUSER_NAME() {
        return this.USER_NAME;
    }

    /**
     * Each setter stores its argument as given, null included, with no trimming or validation.
     */
    public void setDIMISSION_EXPLAIN(String dimissionExplain) {
        this.DIMISSION_EXPLAIN = dimissionExplain;
    }

    public void setDIMISSION_REASON1(String dimissionReason1) {
        this.DIMISSION_REASON1 = dimissionReason1;
    }

    public void setDIMISSION_REASON2(String dimissionReason2) {
        this.DIMISSION_REASON2 = dimissionReason2;
    }

    public void setDIMISSION_REASON3(String dimissionReason3) {
        this.DIMISSION_REASON3 = dimissionReason3;
    }

    public void setDIMISSION_SUGGEST(String dimissionSuggest) {
        this.DIMISSION_SUGGEST = dimissionSuggest;
    }

    public void setDIMISSION_TYPE(String dimissionType) {
        this.DIMISSION_TYPE = dimissionType;
    }

    public void setINSURANCE_CHANGE_INFO(String insuranceChangeInfo) {
        this.INSURANCE_CHANGE_INFO = insuranceChangeInfo;
    }

    public void setIS_CITY(String isCity) {
        this.IS_CITY = isCity;
    }

    public void setLAST_WORK_DATE(String lastWorkDate) {
        this.LAST_WORK_DATE = lastWorkDate;
    }

    public void setMOBILE_TEL(String mobileTel) {
        this.MOBILE_TEL = mobileTel;
    }

    public void setSINCE_WAY(String sinceWay) {
        this.SINCE_WAY = sinceWay;
    }

    public void setTAKE_WORK(String takeWork) {
        this.TAKE_WORK = takeWork;
    }

    public void setUSER_NAME(String userName) {
        this.USER_NAME = userName;
    }
}
