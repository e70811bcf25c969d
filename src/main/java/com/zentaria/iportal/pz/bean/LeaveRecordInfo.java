/*
 * Holds one leave entry as text: start and end time, hours, type, reason and form status. Nothing
 * here parses or validates these values, so they stay in whatever string form the source supplied,
 * and any unset field is null.
 */
package com.zentaria.iportal.pz.bean;

public class LeaveRecordInfo {
	private String end_time;
	private String form_status;
	/**
	 * Hours are kept as a String, so a caller that wants to add up entries must parse them first.
	 */
	private String leave_hours;
	private String leave_reason;
	private String leave_type;
	private String start_time;

	public String getEnd_time() {
		return end_time;
	}

	public String getForm_status() {
		return form_status;
	}

	public String getLeave_hours() {
		return leave_hours;
	}

	public String getLeave_reason() {
		return leave_reason;
	}

	public String getLeave_type() {
		return leave_type;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setForm_status(String form_status) {
		this.form_status = form_status;
	}

	public void setLeave_hours(String leave_hours) {
		this.leave_hours = leave_hours;
	}

	public void setLeave_reason(String leave_reason) {
		this.leave_reason = leave_reason;
	}

	public void setLeave_type(String leave_type) {
		this.leave_type = leave_type;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
}
