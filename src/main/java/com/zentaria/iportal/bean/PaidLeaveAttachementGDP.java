/*
 * Extends CommonResult with a name plus a start date and an end date, all stored as strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class PaidLeaveAttachementGDP extends CommonResult {
    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Nothing here checks that it falls before endDate, since both dates are plain text and set
     * separately.
     */
    private String startDate;
    private String endDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
