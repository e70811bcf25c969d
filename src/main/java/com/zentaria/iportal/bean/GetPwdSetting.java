/*
 * Adds employee details and two flag fields to the CommonResult fields. Each is exposed through a
 * plain getter and setter.
 */
package com.zentaria.iportal.bean;

public class GetPwdSetting extends CommonResult {
	/**
	 * Both flags start as "N", so a result whose setters are never called reports "N" rather than
	 * null. The other three fields stay null until set.
	 */
	private String needFace = "N";
	private String needInDate = "N";
	private String empNo;
	private String empName;
	private String userRole;

	public String getEmpName() {
		return empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public String getNeedFace() {
		return needFace;
	}

	public String getNeedInDate() {
		return needInDate;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public void setNeedFace(String needFace) {
		this.needFace = needFace;
	}

	public void setNeedInDate(String needInDate) {
		this.needInDate = needInDate;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

}
