/*
 * Login reply: CommonResult's status fields plus the user's role, number, name and phone, the face
 * flags, log id, uid, ID card, homepage type and factory code. The four public constants name
 * result keys for login, CheckKouLingNew, setting a new password and updating password status.
 * SET_NEW_PWD_RESULT and UPDATE_PSW_STATUS_RESULT hold the same strings as the constants with
 * those names in CommonResult.TAG. Only userTelNum is renamed for fastjson, which maps it to the
 * JSON key Telephone.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CheckLoginResult extends CommonResult {

    /**
     * 登录
     */
    public static final String ACCOUNT_LOGIN_RESULT = "AccountLoginResult";
    /**
     * 检查卡令NEW
     */
    public static final String CHECK_KOULING_NEWRESULT = "CheckKouLingNewResult";
    /**
     * 设置新密码
     */
    public static final String SET_NEW_PWD_RESULT = "SetNewPWDResult";
    /**
     * 修改密码状态
     */
    public static final String UPDATE_PSW_STATUS_RESULT = "UpdatePSWStatusResult";

    /**
     * Declared again here with the same value 1L as in CommonResult. Each Serializable class has
     * its own serial id, so this fixes the id of the subclass instead of letting the JVM compute
     * it.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 登录用户的roleID值
     */
    private String roleID;

    /**
     * 工号
     */
    private String userNO;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 电话
     */
    @JSONField(name = "Telephone")
    private String userTelNum;

    /**
     * 是否需要人脸验证
     */
    private String needFace;

    /**
     * 是否需要下载人脸
     */
    private String isFaceChk;

    private String logId;

    private String uid;   //登录后获取的UID值

    private String idCard;  //身份证号

    /**
     * HomepageType and WorkFactory start with a capital letter, so their setters can assign them
     * without this, because the parameter names differ in case.
     */
    private String HomepageType;  //首页类型
    private String WorkFactory;  //工厂代码

    public String getHomepageType() {
        return HomepageType;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getIsFaceChk() {
        return isFaceChk;
    }

    public String getLogId() {
        return logId;
    }

    public String getNeedFace() {
        return needFace;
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

    /**
     * Returns "" rather than null when no factory code was set, so callers can compare or
     * concatenate it without a null check; every other getter here can return null.
     */
    public String getWorkFactory() {
        return WorkFactory == null ? "" : WorkFactory;
    }

    public void setHomepageType(String homepageType) {
        HomepageType = homepageType;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIsFaceChk(String isFaceChk) {
        this.isFaceChk = isFaceChk;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setNeedFace(String needFace) {
        this.needFace = needFace;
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

    public void setWorkFactory(String workFactory) {
        WorkFactory = workFactory;
    }

    /**
     * Prints only roleID, userNO, userName and userTelNum; the inherited CommonResult fields and
     * the other login fields do not appear.
     */
    @Override
    public String toString() {
        return "CheckLoginResult [roleID=" + roleID + ", userNO=" + userNO + ", userName=" + userName + ", userTelNum="
                + userTelNum + "]";
    }
}
