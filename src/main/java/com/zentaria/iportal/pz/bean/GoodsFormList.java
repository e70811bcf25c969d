/*
 * Carries one goods form as text: who filed it (employee number, name, department), the form ID,
 * the gates, the area, a reason, several flag and checkbox-state strings, and the GoodsItemList
 * entries under it. Every value is a String, including the flag-like ones, so callers compare text
 * rather than booleans, and nothing here checks or converts what it stores. A new instance holds
 * null in every field until that field's setter runs.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

public class GoodsFormList {
	private String empDept, empName, empNo, formFlag, formID, iOArea, inGate,
			infoOrigin, isITChkChecked, isITChkEnable, isITChkShow,
			itemFlag, outGate, reason, showFlag, type;
	/**
	 * Held by reference: setItemList stores the list it is given and getItemList returns that same
	 * list, so changes made through either side show in both.
	 */
	private List<GoodsItemList> itemList;

	public String getEmpDept() {
		return empDept;
	}

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getFormFlag() {
		return formFlag;
	}

	public String getFormID() {
		return formID;
	}

	public String getInGate() {
		return inGate;
	}

	public String getInfoOrigin() {
		return infoOrigin;
	}

	public String getIsITChkChecked() {
		return isITChkChecked;
	}

	public String getIsITChkEnable() {
		return isITChkEnable;
	}

	public String getIsITChkShow() {
		return isITChkShow;
	}

	public String getItemFlag() {
		return itemFlag;
	}

	public List<GoodsItemList> getItemList() {
		return itemList;
	}

	public String getOutGate() {
		return outGate;
	}

	public String getReason() {
		return reason;
	}

	public String getShowFlag() {
		return showFlag;
	}

	public String getType() {
		return type;
	}

	/**
	 * The accessor pair for iOArea keeps the lowercase i from the field name, giving getiOArea and
	 * setiOArea rather than a capitalised form.
	 */
	public String getiOArea() {
		return iOArea;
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

	public void setFormFlag(String formFlag) {
		this.formFlag = formFlag;
	}

	public void setFormID(String formID) {
		this.formID = formID;
	}

	public void setInGate(String inGate) {
		this.inGate = inGate;
	}

	public void setInfoOrigin(String infoOrigin) {
		this.infoOrigin = infoOrigin;
	}

	public void setIsITChkChecked(String isITChkChecked) {
		this.isITChkChecked = isITChkChecked;
	}

	public void setIsITChkEnable(String isITChkEnable) {
		this.isITChkEnable = isITChkEnable;
	}

	public void setIsITChkShow(String isITChkShow) {
		this.isITChkShow = isITChkShow;
	}

	public void setItemFlag(String itemFlag) {
		this.itemFlag = itemFlag;
	}

	public void setItemList(List<GoodsItemList> itemList) {
		this.itemList = itemList;
	}

	public void setOutGate(String outGate) {
		this.outGate = outGate;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setiOArea(String iOArea) {
		this.iOArea = iOArea;
	}

}
