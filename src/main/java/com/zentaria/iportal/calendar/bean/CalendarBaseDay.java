/*
 * Serializable record for one calendar day: the workDate and dateType strings plus five string
 * markers for birthday, exception, memo, overtime and salary date, each stored and returned
 * unchanged by its setter and getter.
 */
package com.zentaria.iportal.calendar.bean;

import java.io.Serializable;

public class CalendarBaseDay implements Serializable {
    private String dateType;
    /**
     * Public field with no getter or setter, so it is read and written directly; it starts true
     * for every new instance.
     */
    public boolean isDay = true;
    /**
     * The is-prefixed markers are Strings, not booleans, so each one is null until its setter
     * runs.
     */
    private String isBirthday;
    private String isException;
    private String isMemo;
    private String isOvertime;
    private String isSalaryDate;
    private String workDate;

    public String getDateType() {
        return this.dateType;
    }

    public String getIsBirthday() {
        return this.isBirthday;
    }

    public String getIsException() {
        return this.isException;
    }

    public String getIsMemo() {
        return this.isMemo;
    }

    public String getIsOvertime() {
        return this.isOvertime;
    }

    public String getIsSalaryDate() {
        return this.isSalaryDate;
    }

    public String getWorkDate() {
        return this.workDate;
    }

    public void setDateType(String str) {
        this.dateType = str;
    }

    public void setIsBirthday(String str) {
        this.isBirthday = str;
    }

    public void setIsException(String str) {
        this.isException = str;
    }

    public void setIsMemo(String str) {
        this.isMemo = str;
    }

    public void setIsOvertime(String str) {
        this.isOvertime = str;
    }

    public void setIsSalaryDate(String str) {
        this.isSalaryDate = str;
    }

    public void setWorkDate(String str) {
        this.workDate = str;
    }
}
