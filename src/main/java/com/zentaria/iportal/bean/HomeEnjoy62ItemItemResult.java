/*
 * Serializable leaf record under HomeEnjoy62ItemResult holding five strings that are set and read
 * unchanged through plain accessors.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HomeEnjoy62ItemItemResult implements Serializable {
	/**
	 * ClockFlag, DateFlag and EmpPoints are strings rather than booleans or numbers, and no value
	 * is checked.
	 */
	private String ClockFlag;
	private String DateFlag;
	private String EmpPoints;
	/**
	 * MonDate is plain text with no date parsing.
	 */
	private String MonDate;
	private String Rn; // 序号

	public String getClockFlag() {
		return ClockFlag;
	}

	public String getDateFlag() {
		return DateFlag;
	}

	public String getEmpPoints() {
		return EmpPoints;
	}

	public String getMonDate() {
		return MonDate;
	}

	public String getRn() {
		return Rn;
	}

	public void setClockFlag(String clockFlag) {
		ClockFlag = clockFlag;
	}

	public void setDateFlag(String dateFlag) {
		DateFlag = dateFlag;
	}

	public void setEmpPoints(String empPoints) {
		EmpPoints = empPoints;
	}

	public void setMonDate(String monDate) {
		MonDate = monDate;
	}

	public void setRn(String rn) {
		Rn = rn;
	}
}
