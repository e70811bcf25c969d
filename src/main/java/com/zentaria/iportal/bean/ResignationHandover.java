/*
 * Holds a handover step result: dimission date, type and description URL, the attendance confirm
 * status, a list of ResignationHandoverItem name and URL pairs, and the IsOK, Msg, NextAction and
 * SERVER_IP strings.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 离职-事务交接Bean
 *
 */
public class ResignationHandover {
	/**
	 * A plain string copied in by its setter; this class does not link it to
	 * ResignationAttendance's ConfirmStatus.
	 */
	private String AttendConfirmStatus;
	private String DimissionDate;
	/**
	 * Stored as text; nothing here checks that DimissionDescURL or the item URLs are well formed.
	 */
	private String DimissionDescURL;
	private String DimissionType;
	private String IsOK;
	private List<ResignationHandoverItem> ItemDescList;
	private String Msg;
	private String NextAction;
	private String SERVER_IP;

	public String getAttendConfirmStatus() {
		return AttendConfirmStatus;
	}

	public String getDimissionDate() {
		return DimissionDate;
	}

	public String getDimissionDescURL() {
		return DimissionDescURL;
	}

	public String getDimissionType() {
		return DimissionType;
	}

	public String getIsOK() {
		return IsOK;
	}

	public List<ResignationHandoverItem> getItemDescList() {
		return ItemDescList;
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

	public void setAttendConfirmStatus(String attendConfirmStatus) {
		AttendConfirmStatus = attendConfirmStatus;
	}

	public void setDimissionDate(String dimissionDate) {
		DimissionDate = dimissionDate;
	}

	public void setDimissionDescURL(String dimissionDescURL) {
		DimissionDescURL = dimissionDescURL;
	}

	public void setDimissionType(String dimissionType) {
		DimissionType = dimissionType;
	}

	public void setIsOK(String isOK) {
		IsOK = isOK;
	}

	/**
	 * Keeps the caller's list reference, not a copy, so both sides see later changes; null is
	 * stored as is.
	 */
	public void setItemDescList(List<ResignationHandoverItem> itemDescList) {
		ItemDescList = itemDescList;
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
