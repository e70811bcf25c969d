/*
 * Holds one calendar day's work date, day type and overtime hours, all as strings. The hours
 * arrive unparsed, and a missing value stays null through the getters.
 */
package com.zentaria.iportal.bean;

// 日历的信息
public class CalendarInfo {

	private String workdate; // 工作日

	private String workDateType; // 工作日类型

	private String overtimeHours; // 加班时数


	public String getOvertimeHours() {
		return overtimeHours;
	}

	public String getWorkDateType() {
		return workDateType;
	}

	public String getWorkdate() {
		return workdate;
	}

	public void setOvertimeHours(String overtimeHours) {
		this.overtimeHours = overtimeHours;
	}

	public void setWorkDateType(String workDateType) {
		this.workDateType = workDateType;
	}

	public void setWorkdate(String workdate) {
		this.workdate = workdate;
	}


}
