/*
 * Serializable holder for a reply that carries the same four status strings as the other beans
 * here, plus a brandPaymentNo string. It stores and returns values with no checks.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.bean;

import java.io.Serializable;

public class InsertBrandPaymentBean implements Serializable{

    private String isOK;
    private String msg;
    private String dialogType;
    private String serverIP;
    /**
     * Stays null until setBrandPaymentNo is called, so a reply without a number leaves readers
     * with null.
     */
    private String brandPaymentNo;

    public String getIsOK() {
        return isOK;
    }

    public String getMsg() {
        return msg;
    }

    public String getDialogType() {
        return dialogType;
    }

    public String getServerIP() {
        return serverIP;
    }

    public String getBrandPaymentNo() {
        return brandPaymentNo;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public void setBrandPaymentNo(String brandPaymentNo) {
        this.brandPaymentNo = brandPaymentNo;
    }
}
