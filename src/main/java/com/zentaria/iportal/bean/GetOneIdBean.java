/*
 * Serializable reply describing a login option: status isOK and msg, a code, name and icon, a
 * use2fa flag, allowPassword and a list of unsupported two-factor ways, all stored as given, plus
 * a toString that prints every field.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class GetOneIdBean implements Serializable {
    private String isOK;
    private String msg;
    private String code;
    private String name;
    private String icon;
    /**
     * use2fa is a string, not a boolean, so tests on it compare strings.
     */
    private String use2fa;
    /**
     * Starts as "0", which holds only until setAllowPassword is called; passing null replaces the
     * default with null.
     */
    private String allowPassword = "0";  // 是否允许本地登录
    /**
     * Null when never set; the getter hands back the stored list itself.
     */
    private List<String> unsupport2faWays;

    public String getAllowPassword() {
        return allowPassword;
    }

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }

    public List<String> getUnsupport2faWays() {
        return unsupport2faWays;
    }

    public String getUse2fa() {
        return use2fa;
    }

    public void setAllowPassword(String allowPassword) {
        this.allowPassword = allowPassword;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnsupport2faWays(List<String> unsupport2faWays) {
        this.unsupport2faWays = unsupport2faWays;
    }

    public void setUse2fa(String use2fa) {
        this.use2fa = use2fa;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, the list through its own toString, e.g.
        // unsupport2faWays=null when unset.
        return "GetOneIdBean{" +
                "isOK='" + isOK + '\'' +
                ", msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", use2fa='" + use2fa + '\'' +
                ", allowPassword='" + allowPassword + '\'' +
                ", unsupport2faWays=" + unsupport2faWays +
                '}';
    }
}
