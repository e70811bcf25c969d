/*
 * Serializable holder for a reply that carries only the four status strings isOK, msg, dialogType
 * and serverIP. It has plain getters and setters and no further logic, and every field is null
 * until its setter runs.
 */
package com.zentaria.iportal.cashpayment.brandreplacement.bean;

import java.io.Serializable;

public class UpdateStatusBean implements Serializable{

    private String isOK;
    private String msg;
    private String dialogType;
    private String serverIP;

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
}
