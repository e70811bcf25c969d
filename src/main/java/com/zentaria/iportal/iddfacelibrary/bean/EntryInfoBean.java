/*
 * Serializable record of an employee's personal details. It holds twenty-two string fields
 * covering identity, contact, family, household registration, insurance and housing-fund data,
 * each with a plain getter and setter. It has no toString override and no validation, so every
 * value, including dates and numbers, is stored and returned exactly as given.
 */
package com.zentaria.iportal.iddfacelibrary.bean;

import java.io.Serializable;

/**
 * Describe: 员工基本信息
 */
public class EntryInfoBean implements Serializable {
    /**
     * An explicit id keeps the serialized form stable when fields are reordered. Changing this
     * number makes streams written under the old id fail to deserialize.
     */
    private static final long serialVersionUID = -4745358605402413576L;

    /**
     * Every field is a String, and none is given a starting value, so each one reads as null until
     * its setter runs.
     */
    private String accumulationFund;	//公积金购买区域
    /**
     * Dates such as this one and entryGroupDate are unparsed text, so formatting and comparison
     * are left to the caller.
     */
    private String birthDate;		//出生日期
    private String domicileInfo;	//户籍信息
    private String entryGroupDate;	//入团日期
    /**
     * The ID card number is kept as a string, so leading zeros and any trailing letter survive
     * unchanged.
     */
    private String idCard;			//身份证号
    private String idLevel;			//技能等级
    private String idSex;			//性别
    /**
     * Two separate insurance fields share the same inline note. They are independent strings, and
     * setting one never touches the other.
     */
    private String insuranceArea;	//社保
    private String insuranceState;  //社保
    private String leftRightHand;	//左右手
    private String marriageInfo;	//婚姻状况
    private String mateInfo;		//配偶信息
    private String nationInfo;		//民族信息
    private String nativePlace;		//籍贯
    private String politicalInfo;	//政治面貌
    private String purchaseArea;	//购房区域
    /**
     * Contact values, including this one and wxNum, are strings, so a numeric-looking value keeps
     * its exact digits with no overflow or loss of leading zeros.
     */
    private String qqNum;			//qq号
    private String residenceAddress;//现居地址
    /**
     * The worker id, name and phone are also plain strings with no format check.
     */
    private String workerId;		//工号
    private String workerName;		//员国姓名
    private String workerPhone;		//电话
    private String wxNum;			//微信号

    /**
     * Getters are listed alphabetically rather than in field order, and each simply returns its
     * field.
     */
    public String getAccumulationFund() {
        return accumulationFund;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getDomicileInfo() {
        return domicileInfo;
    }

    public String getEntryGroupDate() {
        return entryGroupDate;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIdLevel() {
        return idLevel;
    }

    public String getIdSex() {
        return idSex;
    }

    public String getInsuranceArea() {
        return insuranceArea;
    }

    public String getInsuranceState() {
        return insuranceState;
    }

    public String getLeftRightHand() {
        return leftRightHand;
    }

    public String getMarriageInfo() {
        return marriageInfo;
    }

    public String getMateInfo() {
        return mateInfo;
    }

    public String getNationInfo() {
        return nationInfo;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public String getPoliticalInfo() {
        return politicalInfo;
    }

    public String getPurchaseArea() {
        return purchaseArea;
    }

    public String getQqNum() {
        return qqNum;
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public String getWorkerPhone() {
        return workerPhone;
    }

    public String getWxNum() {
        return wxNum;
    }

    /**
     * Setters assign the argument directly, so passing null clears the field and repeated calls
     * overwrite earlier values.
     */
    public void setAccumulationFund(String accumulationFund) {
        this.accumulationFund = accumulationFund;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setDomicileInfo(String domicileInfo) {
        this.domicileInfo = domicileInfo;
    }

    public void setEntryGroupDate(String entryGroupDate) {
        this.entryGroupDate = entryGroupDate;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIdLevel(String idLevel) {
        this.idLevel = idLevel;
    }

    public void setIdSex(String idSex) {
        this.idSex = idSex;
    }

    public void setInsuranceArea(String insuranceArea) {
        this.insuranceArea = insuranceArea;
    }

    public void setInsuranceState(String insuranceState) {
        this.insuranceState = insuranceState;
    }

    public void setLeftRightHand(String leftRightHand) {
        this.leftRightHand = leftRightHand;
    }

    public void setMarriageInfo(String marriageInfo) {
        this.marriageInfo = marriageInfo;
    }

    public void setMateInfo(String mateInfo) {
        this.mateInfo = mateInfo;
    }

    public void setNationInfo(String nationInfo) {
        this.nationInfo = nationInfo;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public void setPoliticalInfo(String politicalInfo) {
        this.politicalInfo = politicalInfo;
    }

    public void setPurchaseArea(String purchaseArea) {
        this.purchaseArea = purchaseArea;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public void setResidenceAddress(String residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public void setWorkerPhone(String workerPhone) {
        this.workerPhone = workerPhone;
    }

    public void setWxNum(String wxNum) {
        this.wxNum = wxNum;
    }

}
