/*
 * Carries one attendance confirmation result: employee number and name, confirm date and status, a
 * list of ResignationAttendanceItem key-value rows, and the IsOK, Msg, NextAction and SERVER_IP
 * strings.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 离职 -> 出勤信息 Bean
 * 
 */
public class ResignationAttendance {
	/**
	 * Field names start with capitals, so the setters assign directly without this; the lowercase
	 * parameter names keep field and parameter apart.
	 */
	private List<ResignationAttendanceItem> AttendanceData;
	private String ConfirmDate;
	private String ConfirmStatus;
	private String EMPNAME;
	private String EMPNO;
	private String IsOK;
	private String Msg;
	private String NextAction;
	private String SERVER_IP;

	public List<ResignationAttendanceItem> getAttendanceData() {
		return AttendanceData;
	}

	public String getConfirmDate() {
		return ConfirmDate;
	}

	public String getConfirmStatus() {
		return ConfirmStatus;
	}

	public String getEMPNAME() {
		return EMPNAME;
	}

	public String getEMPNO() {
		return EMPNO;
	}

	/**
	 * IsOK is a String, not a boolean; this class defines no accepted values for it.
	 */
	public String getIsOK() {
		return IsOK;
	}

	public String getMsg() {
		return Msg;
	}

	public String getNextAction() {
		return NextAction;
	}

	public String getSERVER_IP() {
		return SERVER_IP;
	}

	/**
	 * Stores the list reference itself, so rows added to that list later appear here; null is
	 * kept.
	 */
	public void setAttendanceData(List<ResignationAttendanceItem> attendanceData) {
		AttendanceData = attendanceData;
	}

	public void setConfirmDate(String confirmDate) {
		ConfirmDate = confirmDate;
	}

	public void setConfirmStatus(String confirmStatus) {
		ConfirmStatus = confirmStatus;
	}

	public void setEMPNAME(String eMPNAME) {
		EMPNAME = eMPNAME;
	}

	public void setEMPNO(String eMPNO) {
		EMPNO = eMPNO;
	}

	public void setIsOK(String isOK) {
		IsOK = isOK;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public void setNextAction(String nextAction) {
		NextAction = nextAction;
	}

	public void setSERVER_IP(String sERVER_IP) {
		SERVER_IP = sERVER_IP;
	}

}
