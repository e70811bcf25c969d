/*
 * A single-field holder for one cancel reason's text, kept in ReasonBean's list.
 */
package com.zentaria.iportal.laborsupplies.bean;

import java.io.Serializable;

/**
 * One cancel reason.
 */
public class ReasonItemBean implements Serializable {

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

