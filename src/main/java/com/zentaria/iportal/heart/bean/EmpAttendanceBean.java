/*
 * Holds one employee attendance-exception record: its id, the employee's name and number, the
 * exception text, the date, a match flag and a remark, each with a getter and a setter. Every
 * field is a String, and the names match the keys in the sample comments next to them.
 */
package com.zentaria.iportal.heart.bean;

/**
 * 考勤异常信息
*/
public class EmpAttendanceBean {
	private String attendanceID;//"attendanceID":"1",
	private String empName;//"empName":"张三",
	private String empNo;//"empNo":"1990001",
	private String abNormalInfo;//"abNormalInfo":"早退",
	/**
	 * Kept as text in the form of its sample; nothing here parses it.
	 */
	private String abnormalDate;// "abnormalDate":"2014-08-07",
	/**
	 * A string such as "Y" rather than a boolean, so callers compare text.
	 */
	private String isMatch;//"isMatch":"Y",
	private String remark;//"remark":"备注"
	
	public String getAbNormalInfo() {
		return abNormalInfo;
	}
	public void setAbNormalInfo(String abNormalInfo) {
		this.abNormalInfo = abNormalInfo;
	}
	public String getAbnormalDate() {
		return abnormalDate;
	}
	public void setAbnormalDate(String abnormalDate) {
		this.abnormalDate = abnormalDate;
	}
	
	public String getAttendanceID() {
		return attendanceID;
	}
	public void setAttendanceID(String attendanceID) {
		this.attendanceID = attendanceID;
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

}
