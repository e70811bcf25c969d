/*
 * Serializable record of one task entry: 32 string fields copied in as given, plus two ints. Only
 * orderBy is computed. setOrderBy turns a date-like string into a comparable number, and
 * getOrderBy returns it. typeCount starts at 0 and changes only through its setter. The other
 * values, including dates, hours, points and flags, stay unparsed strings.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ToDayHomeList implements Serializable {
	/**
	 * Fixed at 1 so serialized entries stay readable as long as the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String taskNo;
	private String ownerPersonNo;
	private String subject;
	
	private String category;
	/**
	 * Several values come as a text and its code (category, priority, status, complexity, task
	 * type). Both are stored as received and never checked against each other.
	 */
	private String categoryCode;
	private String expectStartDt;
	
	private String expectFinishDt;
	private String actualAssignPoints;
	
	
	private String priority;
	private String priorityCode;
	private String expectHours;
	private String preAssignPoints;
	
	private String taskDesc;
	private String status;
	private String statusCode;	
	private String originNo;
	private String originDesc;
	
	private String complexity;
	private String complexityCode;
	private String taskType;
	private String taskTypeCode;
	
	private String actualFinishDt;
	private String estimateHours;
	private String takenDt;
	private String overDue;	
	
	private String workType;
	private String duration;
	/**
	 * allowClose and the two allowView fields are strings, not booleans, so callers decide which
	 * text counts as allowed.
	 */
	private String allowClose;
	private String allowViewTaskLog;	
	
	private String allowViewWorkLog;
	
	private String sysID;
	private String totalWorkingHours;
	/**
	 * Holds a number derived by setOrderBy rather than a value copied in. It stays 0 until that
	 * setter succeeds.
	 */
	private int orderBy;
	/**
	 * Explicitly 0, the same as Java's default for an int, until setTypeCount is called.
	 */
	private int typeCount=0;
	
	public String getActualAssignPoints() {
		return actualAssignPoints;
	}
	public String getActualFinishDt() {
		return actualFinishDt;
	}
	public String getAllowClose() {
		return allowClose;
	}
	public String getAllowViewTaskLog() {
		return allowViewTaskLog;
	}
	public String getAllowViewWorkLog() {
		return allowViewWorkLog;
	}
	public String getCategory() {
		return category;
	}
	public String getCategoryCode() {
		return categoryCode;
	}
	public String getComplexity() {
		return complexity;
	}
	public String getComplexityCode() {
		return complexityCode;
	}
	public String getDuration() {
		return duration;
	}
	public String getEstimateHours() {
		return estimateHours;
	}
	public String getExpectFinishDt() {
		return expectFinishDt;
	}
	public String getExpectHours() {
		return expectHours;
	}
	public String getExpectStartDt() {
		return expectStartDt;
	}
	/**
	 * Returns the number built by setOrderBy. For strings in year-month-day form, a larger value
	 * means a later day, so it works as a sort key.
	 */
	public int getOrderBy() {
		return orderBy;
	}
	public String getOriginDesc() {
		return originDesc;
	}
	public String getOriginNo() {
		return originNo;
	}
	public String getOverDue() {
		return overDue;
	}
	public String getOwnerPersonNo() {
		return ownerPersonNo;
	}
	public String getPreAssignPoints() {
		return preAssignPoints;
	}
	public String getPriority() {
		return priority;
	}
	public String getPriorityCode() {
		return priorityCode;
	}
	public String getStatus() {
		return status;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public String getSubject() {
		return subject;
	}
	public String getSysID() {
		return sysID;
	}
	public String getTakenDt() {
		return takenDt;
	}
	public String getTaskDesc() {
		return taskDesc;
	}
	public String getTaskNo() {
		return taskNo;
	}
	public String getTaskType() {
		return taskType;
	}
	public String getTaskTypeCode() {
		return taskTypeCode;
	}
	public String getTotalWorkingHours() {
		return totalWorkingHours;
	}
	public int getTypeCount() {
		return typeCount;
	}
	public String getWorkType() {
		return workType;
	}
	public void setActualAssignPoints(String actualAssignPoints) {
		this.actualAssignPoints = actualAssignPoints;
	}
	public void setActualFinishDt(String actualFinishDt) {
		this.actualFinishDt = actualFinishDt;
	}
	public void setAllowClose(String allowClose) {
		this.allowClose = allowClose;
	}
	public void setAllowViewTaskLog(String allowViewTaskLog) {
		this.allowViewTaskLog = allowViewTaskLog;
	}
	public void setAllowViewWorkLog(String allowViewWorkLog) {
		this.allowViewWorkLog = allowViewWorkLog;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}
	public void setComplexity(String complexity) {
		this.complexity = complexity;
	}
	public void setComplexityCode(String complexityCode) {
		this.complexityCode = complexityCode;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setEstimateHours(String estimateHours) {
		this.estimateHours = estimateHours;
	}
	public void setExpectFinishDt(String expectFinishDt) {
		this.expectFinishDt = expectFinishDt;
	}
	public void setExpectHours(String expectHours) {
		this.expectHours = expectHours;
	}
	public void setExpectStartDt(String expectStartDt) {
		this.expectStartDt = expectStartDt;
	}
	/**
	 * Takes the first ten characters, drops every '-' and parses the rest as an int. For example,
	 * "1234-56-78 xx" gives "1234-56-78", then "12345678", then 12345678. A null argument throws
	 * NullPointerException, and fewer than ten characters throws StringIndexOutOfBoundsException.
	 * Any leftover text that is not a valid int, such as a '/' or a space, throws
	 * NumberFormatException. In each of these cases orderBy keeps its previous value. The
	 * parameter is a String while getOrderBy returns an int.
	 */
	public void setOrderBy(String date) {
		this.orderBy = Integer.parseInt(date.substring(0, 10).replace("-", ""));

	}
	public void setOriginDesc(String originDesc) {
		this.originDesc = originDesc;
	}
	public void setOriginNo(String originNo) {
		this.originNo = originNo;
	}
	public void setOverDue(String overDue) {
		this.overDue = overDue;
	}
	public void setOwnerPersonNo(String ownerPersonNo) {
		this.ownerPersonNo = ownerPersonNo;
	}
	public void setPreAssignPoints(String preAssignPoints) {
		this.preAssignPoints = preAssignPoints;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public void setPriorityCode(String priorityCode) {
		this.priorityCode = priorityCode;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setSysID(String sysID) {
		this.sysID = sysID;
	}
	public void setTakenDt(String takenDt) {
		this.takenDt = takenDt;
	}
	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}
	public void setTaskNo(String taskNo) {
		this.taskNo = taskNo;
	}
	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}
	public void setTaskTypeCode(String taskTypeCode) {
		this.taskTypeCode = taskTypeCode;
	}
	public void setTotalWorkingHours(String totalWorkingHours) {
		this.totalWorkingHours = totalWorkingHours;
	}
	/**
	 * The only way to change typeCount after construction; the value is stored as given, negative
	 * or not.
	 */
	public void setTypeCount(int typeCount) {
		this.typeCount = typeCount;
	}
	public void setWorkType(String workType) {
		this.workType = workType;
	}
	
	
}
