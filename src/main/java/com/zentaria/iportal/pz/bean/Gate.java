/*
 * Holds an access-control result on top of CommonResult: a maximum row count, a type, a reason,
 * and four lists of gate entries, per-date groups, applicants and deleted names. Each list has its
 * own element type, and the accessors simply store and return the references.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class Gate extends CommonResult {
	
	/**
	 * Held as a String, so numeric comparison needs parsing.
	 */
	private String maxRowCnt;
	private String type;
	private String reason;
	private List<GateDetailGateList> gateList;
	/**
	 * Each GateDateList groups the GateFormList rows under one date.
	 */
	private List<GateDateList> dateList;
	private List<GateDetailApplyList> applyList;
	private List<GateDetailDeleteList> deleteList;
	

	public List<GateDetailApplyList> getApplyList() {
		return applyList;
	}
	public List<GateDateList> getDateList() {
		return dateList;
	}
	public List<GateDetailDeleteList> getDeleteList() {
		return deleteList;
	}
	public List<GateDetailGateList> getGateList() {
		return gateList;
	}
	public String getMaxRowCnt() {
		return maxRowCnt;
	}
	public String getReason() {
		return reason;
	}
	public String getType() {
		return type;
	}
	public void setApplyList(List<GateDetailApplyList> applyList) {
		this.applyList = applyList;
	}
	public void setDateList(List<GateDateList> dateList) {
		this.dateList = dateList;
	}
	public void setDeleteList(List<GateDetailDeleteList> deleteList) {
		this.deleteList = deleteList;
	}
	public void setGateList(List<GateDetailGateList> gateList) {
		this.gateList = gateList;
	}
	public void setMaxRowCnt(String maxRowCnt) {
		this.maxRowCnt = maxRowCnt;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
