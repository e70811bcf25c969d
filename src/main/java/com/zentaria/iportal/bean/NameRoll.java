/*
 * Holds one roster entry as ten strings: employee name, number, phone and sex, a remark, the
 * RollId, SetNo and TravelNo identifiers, and a status flag with its description. It has only
 * stored fields and plain accessors, so nothing checks that the flag and its description agree.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * Serializable with no explicit serialVersionUID, so Java derives the id from the class shape;
 * adding, removing or renaming members changes that id.
 */
public class NameRoll implements Serializable  {

	private String EmpName;

	private String EmpNo;

	private String EmpPhone;

	private String EmpSex;

	private String Remark;

	private String RollId;

	private String SetNo;

	private String StatusDesc;

	private String StatusFlag;

	private String TravelNo;

	public String getEmpName() {
		return EmpName;
	}

	public String getEmpNo() {
		return EmpNo;
	}

	public String getEmpPhone() {
		return EmpPhone;
	}

	public String getEmpSex() {
		return EmpSex;
	}

	public String getRemark() {
		return Remark;
	}

	public String getRollId() {
		return RollId;
	}

	public String getSetNo() {
		return SetNo;
	}

	public String getStatusDesc() {
		return StatusDesc;
	}

	public String getStatusFlag() {
		return StatusFlag;
	}

	public String getTravelNo() {
		return TravelNo;
	}

	public void setEmpName(String empName) {
		EmpName = empName;
	}

	public void setEmpNo(String empNo) {
		EmpNo = empNo;
	}

	public void setEmpPhone(String empPhone) {
		EmpPhone = empPhone;
	}

	public void setEmpSex(String empSex) {
		EmpSex = empSex;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setRollId(String rollId) {
		RollId = rollId;
	}

	public void setSetNo(String setNo) {
		SetNo = setNo;
	}

	public void setStatusDesc(String statusDesc) {
		StatusDesc = statusDesc;
	}

	public void setStatusFlag(String statusFlag) {
		StatusFlag = statusFlag;
	}

	public void setTravelNo(String travelNo) {
		TravelNo = travelNo;
	}
	
}
