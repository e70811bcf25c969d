/*
 * Describes one overtime record as text: work date, start and end time, hours, type, reason,
 * status and salary_flag. All eight values are Strings with no parsing or checks. A caller that
 * needs numbers or dates must convert hours, work_date and the times itself, and must handle null
 * for any value the source did not set.
 */
package com.zentaria.iportal.pz.bean;

public class OvetimeWorkingDetials {
	private String end_time;
	private String hours;
	private String reason;
	private String salary_flag;
	private String start_time;
	private String status;
	private String type;
	private String work_date;

	public String getEnd_time() {
		return end_time;
	}

	public String getHours() {
		return hours;
	}

	public String getReason() {
		return reason;
	}

	public String getSalary_flag() {
		return salary_flag;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getWork_date() {
		return work_date;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setHours(String hours) {
		this.hours = hours;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setSalary_flag(String salary_flag) {
		this.salary_flag = salary_flag;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWork_date(String work_date) {
		this.work_date = work_date;
	}

}
