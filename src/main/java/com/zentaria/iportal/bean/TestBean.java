/*
 * Plain holder for a status, a system ID and a task number. The fields are public, so code can
 * also set them directly and skip the setters.
 */
package com.zentaria.iportal.bean;

public class TestBean {
	public String status;
	public String sysID;
	public String taskNo;
	
	public String getStatus() {
		return status;
	}
	public String getSysID() {
		return sysID;
	}
	public String getTaskNo() {
		return taskNo;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSysID(String sysID) {
		this.sysID = sysID;
	}
	public void setTaskNo(String taskNo) {
		this.taskNo = taskNo;
	}
	
}
