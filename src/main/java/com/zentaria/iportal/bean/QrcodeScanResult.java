/*
 * Extends CommonResult with a user name, a user number and a role, all stored as strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class QrcodeScanResult extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String userName;
    private String userNo;
    /**
     * Free text with no fixed set of roles enforced, so callers compare it as a string.
     */
    private String role;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
