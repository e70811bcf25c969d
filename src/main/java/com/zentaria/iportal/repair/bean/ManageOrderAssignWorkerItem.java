/*
 * One worker row with its id, name, number, location and two counts, plus a selection flag for the
 * screen. Being Serializable, a row can be put into an Intent or Bundle as a whole.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

public class ManageOrderAssignWorkerItem implements Serializable{

	private String workerId;
	private String workerName;
	private String workerNo;
	private String location;
	/**
	 * Both counts are held as strings, so sorting or summing them needs parsing first; compared as
	 * strings, "9" sorts after "10".
	 */
	private String receiveNum;
	private String repairNum;
	/**
	 * Starts false on every new instance and changes only through setChecked; it is state for the
	 * screen, not part of the order data.
	 */
	private boolean checked = false;
	
	public String getLocation() {
		return location;
	}
	public String getReceiveNum() {
		return receiveNum;
	}
	public String getRepairNum() {
		return repairNum;
	}
	public String getWorkerId() {
		return workerId;
	}
	public String getWorkerName() {
		return workerName;
	}
	public String getWorkerNo() {
		return workerNo;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setReceiveNum(String receiveNum) {
		this.receiveNum = receiveNum;
	}
	public void setRepairNum(String repairNum) {
		this.repairNum = repairNum;
	}
	public void setWorkerId(String workerId) {
		this.workerId = workerId;
	}
	public void setWorkerName(String workerName) {
		this.workerName = workerName;
	}
	public void setWorkerNo(String workerNo) {
		this.workerNo = workerNo;
	}
	
	
}
