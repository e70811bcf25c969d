/*
 * Response bean of text fields for a work date: department ids, a code, a factory, and several
 * start and end times. Values are stored as received, with no parsing or validation. One field
 * also accepts an alternate key through fastjson.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AbnormalWorkTypeInfo extends CommonResult {

	private String deptId;
	private String endTimeF;
	private String endTimeS;
	private String hwtCode;
	
	/**
	 * Filled from isWeekend or the alternate DateType key and kept as text, so its values are
	 * whatever the response sends.
	 */
	@JSONField(alternateNames = "DateType")
	private String isWeekend;
	
	private String realDeptId;
	/**
	 * There are three start times (F, S, T) but only two end times (F and S); code reading them as
	 * pairs has no end time to match startTimeT.
	 */
	private String startTimeF;
	private String startTimeS;
	private String startTimeT;
	/**
	 * Dates and times here are plain strings; convert them before comparing or doing date
	 * arithmetic.
	 */
	private String workDate;
	private String workFac;

	public String getDeptId() {
		return deptId;
	}

	public String getEndTimeF() {
		return endTimeF;

	}

	public String getEndTimeS() {
		return endTimeS;
	}

	public String getHwtCode() {
		return hwtCode;
	}

	public String getIsWeekend() {
		return isWeekend;
	}

	public String getRealDeptId() {
		return realDeptId;
	}

	public String getStartTimeF() {
		return startTimeF;
	}

	public String getStartTimeS() {
		return startTimeS;
	}

	public String getStartTimeT() {
		return startTimeT;
	}

	public String getWorkDate() {
		return workDate;
	}

	public String getWorkFac() {
		return workFac;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public void setEndTimeF(String endTimeF) {
		this.endTimeF = endTimeF;
	}

	public void setEndTimeS(String endTimeS) {
		this.endTimeS = endTimeS;
	}

	public void setHwtCode(String hwtCode) {
		this.hwtCode = hwtCode;
	}

	public void setIsWeekend(String isWeekend) {
		this.isWeekend = isWeekend;
	}

	public void setRealDeptId(String realDeptId) {
		this.realDeptId = realDeptId;
	}

	public void setStartTimeF(String startTimeF) {
		this.startTimeF = startTimeF;
	}

	public void setStartTimeS(String startTimeS) {
		this.startTimeS = startTimeS;
	}

	public void setStartTimeT(String startTimeT) {
		this.startTimeT = startTimeT;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public void setWorkFac(String workFac) {
		this.workFac = workFac;
	}

}
