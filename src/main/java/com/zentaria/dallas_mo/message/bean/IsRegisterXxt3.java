/*
 * Extends CommonResult with six string fields, dialogType, serverIP and two numbered pairs,
 * isOpenfire1/2 and isRegister1/2, each behind a plain getter and setter.
 */
package com.zentaria.dallas_mo.message.bean;

import com.zentaria.dallas_core.bean.CommonResult;

public class IsRegisterXxt3 extends CommonResult {
    private String dialogType;
    /**
     * Flags are kept as raw strings rather than booleans, so callers compare text values; every
     * field stays null until set, and no code here ties the suffix 1 or 2 of one pair to the
     * other.
     */
    private String isOpenfire1;
    private String isOpenfire2;
    private String isRegister1;
    private String isRegister2;
    private String serverIP;

    public String getDialogType() {
        return dialogType;
    }

    public String getIsOpenfire1() {
        return isOpenfire1;
    }

    public String getIsOpenfire2() {
        return isOpenfire2;
    }

    public String getIsRegister1() {
        return isRegister1;
    }

    public String getIsRegister2() {
        return isRegister2;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setIsOpenfire1(String isOpenfire1) {
        this.isOpenfire1 = isOpenfire1;
    }

    public void setIsOpenfire2(String isOpenfire2) {
        this.isOpenfire2 = isOpenfire2;
    }

    public void setIsRegister1(String isRegister1) {
        this.isRegister1 = isRegister1;
    }

    public void setIsRegister2(String isRegister2) {
        this.isRegister2 = isRegister2;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }
}
