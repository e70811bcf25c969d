/*
 * One order row with its type id, order number, repair type, location and two dates, plus a
 * selection flag, so that a screen can tick several rows. Rows are Serializable so they can travel
 * between screens intact.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

public class ManageOrderList implements Serializable{

	private String typeId;
	private String orderNo;
	private String repairType;
	private String location;
	/**
	 * Both dates are plain strings, so any ordering or formatting depends on the text that was
	 * stored.
	 */
	private String repairDate;
	private String completeDate;
	/**
	 * Starts false on each new row and is changed only by setChecked.
	 */
	private boolean checked = false;

	public String getCompleteDate() {
		return completeDate;
	}
	public String getLocation() {
		return location;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public String getRepairDate() {
		return repairDate;
	}
	public String getRepairType() {
		return repairType;
	}
	public String getTypeId() {
		return typeId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setCompleteDate(String completeDate) {
		this.completeDate = completeDate;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setRepairDate(String repairDate) {
		this.repairDate = repairDate;
	}
	public void setRepairType(String repairType) {
		this.repairType = repairType;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

}
