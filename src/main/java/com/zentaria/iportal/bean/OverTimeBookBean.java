/*
 * Extends CommonResult with a calendarInfo list of CalendarInfo entries, stored and returned as
 * the same reference.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class OverTimeBookBean extends CommonResult {
    private static final long serialVersionUID = 1L;
    private List<CalendarInfo> calendarInfo;

    public List<CalendarInfo> getCalendarInfo() {
        return calendarInfo;
    }

    public void setCalendarInfo(List<CalendarInfo> calendarInfo) {
        this.calendarInfo = calendarInfo;
    }
}
