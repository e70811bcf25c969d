/*
 * Describes one leave form for an upload screen: form number, leave type and its code, hospital
 * id, name and selection, edit and show-select flags, sign status, several colour strings, and a
 * list of LeaveUploadItemBean rows. Every accessor passes its value straight through except
 * getLeaveTypeCode, which turns a missing code into an empty string. The item list is stored and
 * returned by reference, so the bean and its caller share one list.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class LeaveUploadListBean implements Serializable {
	private String formNo;
	private String formNoColor;
	private String hospitalId;
	private String hospitalName;
    private String hospitalSelect;
    private String isEdit;
    private String isShowSelect;
    private String leaveType;
    /**
     * Capitalised, unlike the other fields, and reached only through getLeaveTypeCode and
     * setLeaveTypeCode; code that looks fields up by name sees LeaveTypeCode.
     */
    private String LeaveTypeCode;
	/**
	 * Holds the reference passed to setList, not a copy; edits to that list after the call show
	 * through getList, and a null list stays null.
	 */
	private List<LeaveUploadItemBean> list;
	
	private String signBackColor;
	private String signStatus;
	private String signStatusColor;
	private String titleColor;

	public String getFormNo() {
		return this.formNo;
	}

	public String getFormNoColor() {
		return this.formNoColor;
	}

	public String getHospitalId() {
		return this.hospitalId;
	}

	public String getHospitalName() {
		return this.hospitalName;
	}

	public String getHospitalSelect() {
		return this.hospitalSelect;
	}

	public String getIsEdit() {
		return this.isEdit;
	}

	public String getIsShowSelect() {
		return this.isShowSelect;
	}

	public String getLeaveType() {
		return this.leaveType;
	}

	/**
	 * The only getter here that substitutes a value: a null code comes back as "", so callers can
	 * use equals or isEmpty without a null check. As a result, a code that was never set and a
	 * code set to "" read the same.
	 */
	public String getLeaveTypeCode() {
	    return LeaveTypeCode == null ? "" : LeaveTypeCode;
	}

	public List<LeaveUploadItemBean> getList() {
		return this.list;
	}

	public String getSignBackColor() {
		return this.signBackColor;
	}

	public String getSignStatus() {
		return this.signStatus;
	}

	public String getSignStatusColor() {
		return this.signStatusColor;
	}

	public String getTitleColor() {
		return this.titleColor;
	}

	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}

	public void setFormNoColor(String formNoColor) {
		this.formNoColor = formNoColor;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public void setHospitalSelect(String hospitalSelect) {
		this.hospitalSelect = hospitalSelect;
	}

	public void setIsEdit(String isEdit) {
		this.isEdit = isEdit;
	}

	public void setIsShowSelect(String isShowSelect) {
		this.isShowSelect = isShowSelect;
	}

	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

    /**
     * Stores the argument unchanged, null included; the null-to-empty mapping happens only on
     * read.
     */
    public void setLeaveTypeCode(String leaveTypeCode) {
        LeaveTypeCode = leaveTypeCode;
    }
	public void setList(List<LeaveUploadItemBean> list) {
		this.list = list;
	}

	public void setSignBackColor(String signBackColor) {
		this.signBackColor = signBackColor;
	}

	public void setSignStatus(String signStatus) {
		this.signStatus = signStatus;
	}

	public void setSignStatusColor(String signStatusColor) {
		this.signStatusColor = signStatusColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}
}
