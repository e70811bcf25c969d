/*
 * Extends CommonResult with an attendance result string, a list of Attendance records, and further
 * String fields: hwt code and detail, a remark URL, a result flag and tips. Every value passes
 * through its accessors unchanged.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class AttendanceList extends CommonResult {
	private String attend_Result;

	/**
	 * Kept by reference and left null until set. A null list and an empty list are separate
	 * states, and callers must check for both.
	 */
	private List<Attendance> attendanceList;

	private String hwt_Detail;

	private String hwt_Code;

	private String remark_Url;

	/**
	 * This flag is a String, not a boolean, so any test on it is a string comparison done by the
	 * caller.
	 */
	private String result_Flag;

	private String tips;

	public String getAttend_Result() {
		return attend_Result;
	}

	public void setAttend_Result(String attend_Result) {
		this.attend_Result = attend_Result;
	}

	public List<Attendance> getAttendanceList() {
		return attendanceList;
	}

	public void setAttendanceList(List<Attendance> attendanceList) {
		this.attendanceList = attendanceList;
	}

	public String getHwt_Code() {
		return hwt_Code;
	}

	public void setHwt_Code(String hwt_Code) {
		this.hwt_Code = hwt_Code;
	}

	public String getHwt_Detail() {
		return hwt_Detail;
	}

	public void setHwt_Detail(String hwt_Detail) {
		this.hwt_Detail = hwt_Detail;
	}

	public String getRemark_Url() {
		return remark_Url;
	}

	public void setRemark_Url(String remark_Url) {
		this.remark_Url = remark_Url;
	}

	public String getResult_Flag() {
		return result_Flag;
	}

	public void setResult_Flag(String result_Flag) {
		this.result_Flag = result_Flag;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}
}
