/*
 * A single form row under a GateDateList date: employee name, department and number, control type
 * and area, project name, form flag, form ID and a show flag. Every field is a String, with plain
 * accessors and no checks.
 */
package com.zentaria.iportal.pz.bean;

public class GateFormList {
	
	private String empName;
	private String empDept;
	private String empNo;
	private String ctrlType;
	private String ctrlArea;
	private String projName;
	private String formFlag;
	/**
	 * The accessor pair is getFormID and setFormID, so the bean property name is formID.
	 */
	private String formID;
	/**
	 * Separate from the enclosing GateDateList's showFlag, and each can be set on its own.
	 */
	private String showFlag;

	public String getCtrlArea() {
		return ctrlArea;
	}

	public String getCtrlType() {
		return ctrlType;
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

	public String getFormFlag() {
		return formFlag;
	}

	public String getFormID() {
		return formID;
	}

	public String getProjName() {
		return projName;
	}

	public void setCtrlArea(String ctrlArea) {
		this.ctrlArea = ctrlArea;
	}

	public void setCtrlType(String ctrlType) {
		this.ctrlType = ctrlType;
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

	public void setProjName(String projName) {
		this.projName = projName;
	}
	public String getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}
}
