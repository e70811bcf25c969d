/*
 * Carries one exam result for a schedule id and employee number, plus the isOk status and msg text
 * from the same reply. Every value is a plain String, and the setters store their input unchecked,
 * null included.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class TestResult implements Serializable {

	private String schId;
	private String empNo;
	private String examResult;
	private String isOk;
	private String msg;

	public String getSchId() {
		return schId;
	}

	public void setSchId(String schId) {
		this.schId = schId;
	}

	public String getEmpNo() {
		return empNo;
	}

	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}

	public String getExamResult() {
		return examResult;
	}

	public void setExamResult(String examResult) {
		this.examResult = examResult;
	}

	public String getIsOk() {
		return isOk;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
