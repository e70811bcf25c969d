/*
 * Holds five text fields for one record: K, Month and three confirm or send fields. It implements
 * Serializable so instances can be written with Java object streams, and its accessors do no
 * conversion, so dates and status keep whatever form the setter received.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class KeyPostAllowanceInfo implements Serializable {
    /**
     * Fixed at 1 so a stream written earlier still reads back after compatible field changes;
     * changing the value makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    private String K;
    private String Month;
    private String confirmDate;
    private String confirmStatus;
    private String sendDate;

    public String getConfirmDate() {
        return this.confirmDate;
    }

    public String getConfirmStatus() {
        return this.confirmStatus;
    }

    public String getK() {
        return this.K;
    }

    public String getMonth() {
        return this.Month;
    }

    public String getSendDate() {
        return this.sendDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public void setK(String k) {
        this.K = k;
    }

    public void setMonth(String month) {
        this.Month = month;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }
}
