/*
 * Extends CommonResult with strings describing a work-time type. They cover a project flag, a
 * time-type code, start and end times, a salary type, a date type, monthly and daily limits, and a
 * work-time type. Every value stays as text exactly as set: times and limits are not parsed,
 * compared or range-checked here, and unset fields read as null.
 */
package com.zentaria.iportal.bean;

public class OverTimeWorkTypeInfo extends CommonResult {
    
    /**
     * A flag held as a String rather than a boolean, so its accepted values are whatever text the
     * setter is given.
     */
    private String isProject;

    private String timeTypeCode;

    private String startTime1;

    private String endTime1;

    private String startTime2;

    private String endTime2;

    private String startTime3;

    private String salaryType;

    private String dateType;

    /**
     * Both limits are Strings. Any numeric comparison against them needs parsing by the caller,
     * which must also handle null and non-numeric text.
     */
    private String monthLimits;

    private String dayLimits;

    public String getIsProject() {
        return isProject;
    }

    public String getTimeTypeCode() {
        return timeTypeCode;
    }

    public String getStartTime1() {
        return startTime1;
    }

    public String getEndTime1() {
        return endTime1;
    }

    public String getStartTime2() {
        return startTime2;
    }

    public String getEndTime2() {
        return endTime2;
    }

    public String getStartTime3() {
        return startTime3;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public String getDateType() {
        return dateType;
    }

    public String getMonthLimits() {
        return monthLimits;
    }

    public String getDayLimits() {
        return dayLimits;
    }

    /**
     * Declared after the getters but otherwise an ordinary field, separate from timeTypeCode;
     * setting one does not change the other.
     */
    private String workTimeType;

    public String getWorkTimeType() {
        return workTimeType;
    }

    public void setIsProject(String isProject) {
        this.isProject = isProject;
    }

    public void setTimeTypeCode(String timeTypeCode) {
        this.timeTypeCode = timeTypeCode;
    }

    public void setStartTime1(String startTime1) {
        this.startTime1 = startTime1;
    }

    public void setEndTime1(String endTime1) {
        this.endTime1 = endTime1;
    }

    public void setStartTime2(String startTime2) {
        this.startTime2 = startTime2;
    }

    public void setEndTime2(String endTime2) {
        this.endTime2 = endTime2;
    }

    public void setStartTime3(String startTime3) {
        this.startTime3 = startTime3;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setMonthLimits(String monthLimits) {
        this.monthLimits = monthLimits;
    }

    public void setDayLimits(String dayLimits) {
        this.dayLimits = dayLimits;
    }

    public void setWorkTimeType(String workTimeType) {
        this.workTimeType = workTimeType;
    }

   
}
