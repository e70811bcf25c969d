/*
 * Holds a user's details: type, certificate type and number, company, name, sex, birth date,
 * contact handles, photo, mail, blog and scan time. It also holds flags for what must be filled in
 * and one list of PerfectCommonTypeBean choices. That list has four writers. setList stores the
 * caller's list itself, while the user-type, company and credentials setters each copy their
 * argument into a new ArrayList and replace whatever was there. Only the last call before getList
 * decides what it returns.
 */
package com.zentaria.iportal.bean;

import java.util.ArrayList;
import java.util.List;

public class PerfectBean extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String typeID;
    private String userCardNO;// 证件号
    private String cardTypeName;
    private String cardTypeID;
    private String needCompany;// 是否需要选公司
    private String companyName;
    private String companyID;
    private String userName;
    private String userSex;// 性别
    private String userBirth;// 生日
    private String typeName;// 用户类型

    private String telNO;// 电话号码
    private String userQQ;// qq号
    private String userWechat;// 微信号
    private String headPhoto;// 头像
    private String userMail;// 邮箱
    /**
     * ScanTime alone starts with a capital. Its accessors are still getScanTime and setScanTime,
     * so the bean property is scanTime.
     */
    private String ScanTime;
    private String userBlog;// 博客地址
    private String needCardNO;// 是否需要填写证件号
    /**
     * typeModifyFlag, like needCompany and needCardNO, is a String, so the code that reads it
     * decides which text counts as true.
     */
    private String typeModifyFlag;
    private List<PerfectCommonTypeBean> list;

    public String getCardTypeID() {
        return cardTypeID;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public List<PerfectCommonTypeBean> getList() {
        return list;
    }

    /** The user-type, company and certificate-type lists all fill the one selectable list. */
    public void setUserTypeList(List<? extends PerfectCommonTypeBean> userTypeList) {
        // Copying into a new ArrayList widens List<PerfectUserTypeBean>, or a list of any other
        // subtype, to List<PerfectCommonTypeBean>. It also detaches the bean from the caller's
        // list, so later adds or removals there do not show here. A null argument sets the list to
        // null rather than to an empty list.
        this.list = userTypeList == null ? null : new ArrayList<PerfectCommonTypeBean>(userTypeList);
    }

    /**
     * Example: setCompanyList(companies) followed by setUserTypeList(types) leaves getList()
     * returning only the types. The companies are gone because all three setters overwrite the
     * same field.
     */
    public void setCompanyList(List<? extends PerfectCommonTypeBean> companyList) {
        this.list = companyList == null ? null : new ArrayList<PerfectCommonTypeBean>(companyList);
    }

    public void setCredentialsList(List<? extends PerfectCommonTypeBean> credentialsList) {
        this.list = credentialsList == null ? null : new ArrayList<PerfectCommonTypeBean>(credentialsList);
    }

    public String getNeedCardNO() {
        return needCardNO;
    }

    public String getNeedCompany() {
        return needCompany;
    }

    public String getScanTime() {
        return ScanTime;
    }

    public String getTelNO() {
        return telNO;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getTypeModifyFlag() {
        return typeModifyFlag;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUserBirth() {
        return userBirth;
    }

    public String getUserBlog() {
        return userBlog;
    }

    public String getUserCardNO() {
        return userCardNO;
    }

    public String getUserMail() {
        return userMail;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserQQ() {
        return userQQ;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserWechat() {
        return userWechat;
    }

    public void setCardTypeID(String cardTypeID) {
        this.cardTypeID = cardTypeID;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    /**
     * Unlike the three typed setters, this stores the given list object itself, so the bean and
     * the caller share it.
     */
    public void setList(List<PerfectCommonTypeBean> list) {
        this.list = list;
    }

    public void setNeedCardNO(String needCardNO) {
        this.needCardNO = needCardNO;
    }

    public void setNeedCompany(String needCompany) {
        this.needCompany = needCompany;
    }

    public void setScanTime(String scanTime) {
        ScanTime = scanTime;
    }

    public void setTelNO(String telNO) {
        this.telNO = telNO;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

    public void setTypeModifyFlag(String typeModifyFlag) {
        this.typeModifyFlag = typeModifyFlag;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUserBirth(String userBirth) {
        this.userBirth = userBirth;
    }

    public void setUserBlog(String userBlog) {
        this.userBlog = userBlog;
    }

    public void setUserCardNO(String userCardNO) {
        this.userCardNO = userCardNO;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserQQ(String userQQ) {
        this.userQQ = userQQ;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setUserWechat(String userWechat) {
        this.userWechat = userWechat;
    }
}
