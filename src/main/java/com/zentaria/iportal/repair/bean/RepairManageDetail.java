/*
 * Result object describing one repair order as a manager sees it: its type and item, the fault
 * text, location, time and picture address, the return state, the person who reported it, and two
 * lists. Every scalar is a string, so flags such as isWorkerBack, isDorm and flag need string
 * comparison, not boolean tests.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class RepairManageDetail extends CommonResult{

	/**
	 * typeId and itemId carry ids, while repairType and repairItem carry the matching display
	 * text.
	 */
	private String typeId;
	private String itemId;
	private String repairType;
	private String repairItem;
	private String repairErrordec;
	private String repairLocation;
	private String repairTime;
	/**
	 * A single string; any splitting into several pictures is left to the code that reads it.
	 */
	private String repairPicurl;
	/**
	 * isWorkerBack, backReason and backTime together describe a return of the order.
	 */
	private String isWorkerBack;
	private String backReason;
	private String backTime;
	private String isDorm;
	private String flag;
	/**
	 * Identity and contact fields of the person linked to the order.
	 */
	private String empNo;
	private String empName;
	private String empDept;
	private String empPhone;
	/**
	 * list has the same RepairType element type as Repair.list, and list2 the same RepairEmpInfo
	 * type as RepairOrderDetail.list2.
	 */
	private List<RepairType> list;
	private List<RepairEmpInfo> list2;
	public String getBackReason() {
		return backReason;
	}
	public String getBackTime() {
		return backTime;
	}
	public String getEmpDept() {
		return empDept;
	}
	public String getEmpName() {
		return empName;
	}
	public String getEmpNo() {
		return empNo;
	}
	public String getEmpPhone() {
		return empPhone;
	}
	public String getFlag() {
		return flag;
	}
	public String getIsDorm() {
		return isDorm;
	}
	public String getIsWorkerBack() {
		return isWorkerBack;
	}
	public String getItemId() {
		return itemId;
	}
	public List<RepairType> getList() {
		return list;
	}
	public List<RepairEmpInfo> getList2() {
		return list2;
	}
	public String getRepairErrordec() {
		return repairErrordec;
	}
	public String getRepairItem() {
		return repairItem;
	}
	public String getRepairLocation() {
		return repairLocation;
	}
	public String getRepairPicurl() {
		return repairPicurl;
	}
	public String getRepairTime() {
		return repairTime;
	}
	public String getRepairType() {
		return repairType;
	}
	public String getTypeId() {
		return typeId;
	}
	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}
	public void setBackTime(String backTime) {
		this.backTime = backTime;
	}
	public void setEmpDept(String empDept) {
		this.empDept = empDept;
	}
	public void setEmpName(String empName) {
		this.empName = empName;
	}
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	public void setEmpPhone(String empPhone) {
		this.empPhone = empPhone;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setIsDorm(String isDorm) {
		this.isDorm = isDorm;
	}
	public void setIsWorkerBack(String isWorkerBack) {
		this.isWorkerBack = isWorkerBack;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public void setList(List<RepairType> list) {
		this.list = list;
	}
	public void setList2(List<RepairEmpInfo> list2) {
		this.list2 = list2;
	}
	public void setRepairErrordec(String repairErrordec) {
		this.repairErrordec = repairErrordec;
	}
	public void setRepairItem(String repairItem) {
		this.repairItem = repairItem;
	}
	public void setRepairLocation(String repairLocation) {
		this.repairLocation = repairLocation;
	}
	public void setRepairPicurl(String repairPicurl) {
		this.repairPicurl = repairPicurl;
	}
	public void setRepairTime(String repairTime) {
		this.repairTime = repairTime;
	}
	public void setRepairType(String repairType) {
		this.repairType = repairType;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	
}
