/*
 * Carries four string values keyed by an employee number and department name, with plain accessors
 * only. Serializable requires the fields to stay serializable.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class Hwt implements Serializable {
	private String deptName;
	private String empNo;
	/**
	 * hwtCode and hwtDetail are stored separately, and neither is derived from the other.
	 */
	private String hwtCode;
	private String hwtDetail;

	public String getDeptName() {
		return deptName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getHwtCode() {
		return hwtCode;
	}

	public String getHwtDetail() {
		return hwtDetail;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setHwtCode(String hwtCode) {
		this.hwtCode = hwtCode;
	}

	public void setHwtDetail(String hwtDetail) {
		this.hwtDetail = hwtDetail;
	}

}
