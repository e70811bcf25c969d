/*
 * Serializable holder of three string identifiers with plain accessors and no validation.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;

/**
 * PayInfo JSON of a paid order: the bank's order and trade numbers.
 */
public class PayInfoBean implements Serializable {

    private String bankOrderNo;
    private String bankTradeNo;
    /**
     * Kept alongside the two bank numbers; null when absent.
     */
    private String centerSeqId;

    public String getBankOrderNo() {
        return bankOrderNo;
    }

    public void setBankOrderNo(String bankOrderNo) {
        this.bankOrderNo = bankOrderNo;
    }

    public String getBankTradeNo() {
        return bankTradeNo;
    }

    public void setBankTradeNo(String bankTradeNo) {
        this.bankTradeNo = bankTradeNo;
    }

    public String getCenterSeqId() {
        return centerSeqId;
    }

    public void setCenterSeqId(String centerSeqId) {
        this.centerSeqId = centerSeqId;
    }
}

