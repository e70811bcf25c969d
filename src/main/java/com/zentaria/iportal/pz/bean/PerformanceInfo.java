/*
 * Holds one assessment result as text (the year, the period within it and the assessed level),
 * serialized with a fixed serialVersionUID of 1.
 */
package com.zentaria.iportal.pz.bean;

import java.io.Serializable;

public class PerformanceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String year;
	private String yearPeriod;
	private String assessLevel;

	public String getAssessLevel() {
		return assessLevel;
	}

	public String getYear() {
		return year;
	}

	public String getYearPeriod() {
		return yearPeriod;
	}

	public void setAssessLevel(String assessLevel) {
		this.assessLevel = assessLevel;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setYearPeriod(String yearPeriod) {
		this.yearPeriod = yearPeriod;
	}
}
