/*
 * Holds the two-string answer of the receipt upload, a status flag and a message, with no parsing
 * or checks of its own.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;

/**
 * Response of *-UploadOrderImg (receipt upload).
 */
public class UploadOrderImgBean implements Serializable {

    private String isOK;
    private String msg;

    public String getIsOK() {
        return isOK;
    }

    public void setIsOK(String isOK) {
        this.isOK = isOK;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

