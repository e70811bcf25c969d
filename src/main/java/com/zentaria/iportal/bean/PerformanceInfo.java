/*
 * Holds one assessment result as three strings: a year, a period within it and an assessed level.
 * It implements Serializable with a fixed serialVersionUID, and nothing is parsed or validated.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class PerformanceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String year;
    private String yearPeriod;
    private String assessLevel;

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getYearPeriod() {
        return yearPeriod;
    }

    public void setYearPeriod(String yearPeriod) {
        this.yearPeriod = yearPeriod;
    }

    public String getAssessLevel() {
        return assessLevel;
    }

    public void setAssessLevel(String assessLevel) {
        this.assessLevel = assessLevel;
    }
}
