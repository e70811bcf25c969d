/*
 * Wraps an attendance response: isOK and msg status text, attend_Result and result_Flag, the
 * hwt_Code and hwt_Detail pair, and the list of PZAttendance records. The status accessor is
 * getIsOK with a capital K, unlike getIsOk in the sibling result classes, so code written against
 * those classes cannot call it by the same name.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

public class PZAttendanceList {
	private String attend_Result;
	/**
	 * Held by reference and null until setAttendanceList runs, so callers see a difference between
	 * an unset list and an empty one.
	 */
	private List<PZAttendance> attendanceList;
	private String hwt_Code;
	private String hwt_Detail;
	private String isOK;
	private String msg;
	private String result_Flag;

	public String getAttend_Result() {
		return attend_Result;
	}

	public List<PZAttendance> getAttendanceList() {
		return attendanceList;
	}

	public String getHwt_Code() {
		return hwt_Code;
	}

	public String getHwt_Detail() {
		return hwt_Detail;
	}

	public String getIsOK() {
		return isOK;
	}

	public String getMsg() {
		return msg;
	}

	public String getResult_Flag() {
		return result_Flag;
	}

	public void setAttend_Result(String attend_Result) {
		this.attend_Result = attend_Result;
	}

	public void setAttendanceList(List<PZAttendance> attendanceList) {
		this.attendanceList = attendanceList;
	}

	public void setHwt_Code(String hwt_Code) {
		this.hwt_Code = hwt_Code;
	}

	public void setHwt_Detail(String hwt_Detail) {
		this.hwt_Detail = hwt_Detail;
	}

	public void setIsOK(String isOK) {
		this.isOK = isOK;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult_Flag(String result_Flag) {
		this.result_Flag = result_Flag;
	}

}
