/*
 * Holds a single reply with no rows. isOK, msg, dialogType and serverIP carry the outcome as text,
 * and otherPaymentNo carries one payment number. All are plain Strings with no checks, and each
 * reads as null until set.
 */
package com.zentaria.iportal.cashpayment.othercategories.bean;

import java.io.Serializable;

public class InsertOtherPaymentBean implements Serializable {
    private String dialogType;
    private String isOK;
    private String msg;
    /**
     * The only field specific to this reply; it stays null until setOtherPaymentNo is called.
     */
    private String otherPaymentNo;
    private String serverIP;

    public String getDialogType() {
        return dialogType;
    }

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public String getOtherPaymentNo() {
        return otherPaymentNo;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOtherPaymentNo(String otherPaymentNo) {
        this.otherPaymentNo = otherPaymentNo;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }
}
