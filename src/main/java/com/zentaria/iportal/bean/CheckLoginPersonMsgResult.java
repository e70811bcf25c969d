/*
 * Serializable bag of six login-time Strings: user number, name, phone, uid, ID-card number and
 * roleID, with plain accessors and no validation. Unlike CheckLoginResult it does not extend
 * CommonResult, so it carries no status or message. It declares no serialVersionUID, so the JVM
 * derives one from the shape of the class, and any change to its fields changes that id.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 用于在登录过程中保存用户登录数据
 */

public class CheckLoginPersonMsgResult implements Serializable {
    //工号
    private String userNO;
    //姓名
    private String userName;
    //电话
    private String userTelNum;
    //登录后获取的UID值
    private String uid;
    //身份证号
    private String idCard;
    //登录用户的roleID值
    private String roleID;

    public String getIdCard() {
        return idCard;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getUid() {
        return uid;
    }

    public String getUserNO() {
        return userNO;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTelNum() {
        return userTelNum;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTelNum(String userTelNum) {
        this.userTelNum = userTelNum;
    }

}
