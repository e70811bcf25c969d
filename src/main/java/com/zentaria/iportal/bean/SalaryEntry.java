/*
 * Pairs one SalaryRecord with a month string; either may be null, and the record reference is
 * shared with the caller rather than copied.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class SalaryEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    private SalaryRecord salaryRecord;
    private String month;

    public SalaryRecord getSalaryRecord() {
        return salaryRecord;
    }

    public void setSalaryRecord(SalaryRecord salaryRecord) {
        this.salaryRecord = salaryRecord;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
