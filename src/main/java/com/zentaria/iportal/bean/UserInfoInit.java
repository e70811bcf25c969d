/*
 * Carries the user details fetched during initialisation, adding six String fields to what
 * CommonResult provides. Most field names are capitalised, so the setters assign them without
 * this., because each parameter differs from its field only in case.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 初始化获得用户信息
 */

public class UserInfoInit extends CommonResult {
    private static final long serialVersionUID = 1L;

    private String RoleId;//用户权限
    /**
     * fastjson reads and writes this field under the JSON key "Telephone" instead of "Tel", so
     * renaming the field or its accessors does not change the name used in JSON.
     */
    @JSONField(name = "Telephone")
    private String Tel;//电话
    private String Uid;//设备id
    private String UserNO;//员工id
    private String UserName;//员工名字
    private String iDCard;//身份证号

    public String getRoleId() {
        return RoleId;
    }

    public String getTel() {
        return Tel;
    }

    public String getUid() {
        return Uid;
    }

    public String getUserNO() {
        return UserNO;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * getiDCard keeps the lowercase i so that the JavaBeans property stays iDCard. A getter named
     * getIDCard would give IDCard, because its first two letters are capitals.
     */
    public String getiDCard() {
        return iDCard;
    }

    public void setRoleId(String roleId) {
        RoleId = roleId;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public void setUserNO(String userNO) {
        UserNO = userNO;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setiDCard(String iDCard) {
        this.iDCard = iDCard;
    }
}
