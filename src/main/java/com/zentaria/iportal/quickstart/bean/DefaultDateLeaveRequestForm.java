/*
 * Carries prefilled leave-request values as five independent strings that nothing converts or
 * validates, so date and time formats and the hour count are whatever the setter received, and
 * unset fields stay null.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;

/**
 * Default dates of a leave request opened from a guess-intent event (begin/end date and time,
 * leave hours), as text.
 */
public class DefaultDateLeaveRequestForm implements Serializable {
    /**
     * Begin and end are each split into a date part and a time part; nothing here ties begin
     * before end or leaveHour to the span.
     */
    private String beginDate;
    private String beginTime;
    private String endDate;
    private String endTime;
    private String leaveHour;

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLeaveHour() {
        return leaveHour;
    }

    public void setLeaveHour(String leaveHour) {
        this.leaveHour = leaveHour;
    }
}
