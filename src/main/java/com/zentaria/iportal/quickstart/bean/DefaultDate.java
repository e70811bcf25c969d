/*
 * Groups a work time, a work date, a reason and a card type id as strings, with no parsing or
 * validation.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;

public class DefaultDate implements Serializable {
    private String workTime;
    private String workDate;
    private String eReason;
    private String cardTypeId;

    public String getCardTypeId() {
        return cardTypeId;
    }

    /**
     * Under JavaBeans naming, getEReason yields property EReason, not eReason, because the first
     * two letters after get are both capitals.
     */
    public String getEReason() {
        return eReason;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setCardTypeId(String cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setEReason(String eReason) {
        this.eReason = eReason;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
