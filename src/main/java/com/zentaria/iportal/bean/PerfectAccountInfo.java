/*
 * Extends CommonResult with five account strings: uid, telephone, user number, user name and role
 * id. Each is read and written directly, with null for unset values.
 */
package com.zentaria.iportal.bean;

public class PerfectAccountInfo extends CommonResult {
    /**
     * A fixed serialVersionUID keeps the serialized form's version id stable instead of letting
     * Java compute it from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String uid;

    private String telephone;

    private String userNO;

    private String userName;

    private String roleID;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getUserNO() {
        return userNO;
    }

    public void setUserNO(String userNO) {
        this.userNO = userNO;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }
}
