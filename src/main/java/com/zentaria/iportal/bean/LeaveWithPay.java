/*
 * Carries one paid-leave record as strings: comment, Ctrl, start and end times, form number, id,
 * leave type, status and ticket number, plus a list of LeaveWithPayPhoto entries. Each field has a
 * plain getter and setter with no checks, and the record can go through Java serialization.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class LeaveWithPay implements Serializable{
	
	private String Comment;
	private String Ctrl;
	private String EndTime;
	private String FormNo;
	private String Id;
	private String LeaveType;
	/**
	 * A field named List does not hide the type: in a type position, List still means
	 * java.util.List, as the declaration itself shows.
	 */
	private List<LeaveWithPayPhoto> List;
	private String StartTime;
	private String Status;
	private String TicketNo;

	public String getComment() {
		return this.Comment;
	}

	public String getCtrl() {
		return this.Ctrl;
	}

	public String getEndTime() {
		return this.EndTime;
	}

	public String getFormNo() {
		return this.FormNo;
	}

	public String getId() {
		return this.Id;
	}

	public String getLeaveType() {
		return this.LeaveType;
	}

	public List<LeaveWithPayPhoto> getList() {
		return this.List;
	}

	public String getStartTime() {
		return this.StartTime;
	}

	public String getStatus() {
		return this.Status;
	}

	public String getTicketNo() {
		return this.TicketNo;
	}

	public void setComment(String comment) {
		this.Comment = comment;
	}

	public void setCtrl(String ctrl) {
		this.Ctrl = ctrl;
	}

	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}

	public void setFormNo(String formNo) {
		this.FormNo = formNo;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public void setLeaveType(String leaveType) {
		this.LeaveType = leaveType;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getList.
	 */
	public void setList(List<LeaveWithPayPhoto> list) {
		this.List = list;
	}

	public void setStartTime(String startTime) {
		this.StartTime = startTime;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public void setTicketNo(String ticketNo) {
		this.TicketNo = ticketNo;
	}
}
