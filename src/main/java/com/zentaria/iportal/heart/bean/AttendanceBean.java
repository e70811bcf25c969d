/*
 * Holds one abnormal attendance row as plain strings, set through the usual setters. The extra
 * getters getDate, getInfo, getStatus and getAvatarKey have no setters and read the same fields,
 * so each pair of getters always returns the same value.
 */
package com.zentaria.iportal.heart.bean;

import java.io.Serializable;

/**
 * One abnormal attendance row (AbnormalDate, AbNormalInfo, AttendanceID, EmpName, EmpNo, IsMatch, Remark). IsMatch is the confirm status.
 */
public class AttendanceBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String abnormalDate;
	private String abNormalInfo;
	private String attendanceId;
	private String empName;
	private String empNo;
	private String isMatch;
	private String remark;

	public String getAbnormalDate() {
		return abnormalDate;
	}

	public void setAbnormalDate(String abnormalDate) {
		this.abnormalDate = abnormalDate;
	}

	public String getAbNormalInfo() {
		return abNormalInfo;
	}

	public void setAbNormalInfo(String abNormalInfo) {
		this.abNormalInfo = abNormalInfo;
	}

	public String getAttendanceId() {
		return attendanceId;
	}

	public void setAttendanceId(String attendanceId) {
		this.attendanceId = attendanceId;
	}

	public String getEmpName() {
		return empName;
	}

	public void setEmpName(String empName) {
		this.empName = empName;
	}

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getIsMatch() {
		return isMatch;
	}

	public void setIsMatch(String isMatch) {
		this.isMatch = isMatch;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Same value as getAbnormalDate; only setAbnormalDate changes what both return.
	 */
	public String getDate() {
		return abnormalDate;
	}

	public String getInfo() {
		return abNormalInfo;
	}

	/**
	 * The status is the IsMatch text itself, so a reader of getStatus sees exactly what setIsMatch
	 * stored.
	 */
	public String getStatus() {
		return isMatch;
	}

	/**
	 * The avatar key is the employee number, so rows of the same employee share one key.
	 */
	public String getAvatarKey() {
		return empNo;
	}

}
