/*
 * Holds one education record as plain strings, with one getter and one setter per field and no
 * logic. Nothing ties related fields together: dates, status and the Text/Val pairs are all set
 * one by one. Serializable requires every field to stay serializable.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HrmTwoList implements Serializable {
	private String certificateNo;
	/**
	 * checkStatus and checkStatusIcon are set separately, so changing the status does not refresh
	 * the icon value.
	 */
	private String checkStatus;
	private String checkStatusIcon;
	/**
	 * educationFlag is a String, not a boolean. Whatever text is stored is returned unchanged, and
	 * no value is treated as true or false here.
	 */
	private String educationFlag;
	/**
	 * educationText/educationVal, educationTypeText/educationTypeVal and majorText/majorVal are
	 * independent pairs. No setter derives one half from the other.
	 */
	private String educationText;
	private String educationTypeText;

	private String educationTypeVal;
	private String educationVal;
	/**
	 * startDate and endDate are raw strings. Nothing checks their format or that the end comes
	 * after the start.
	 */
	private String endDate;
	private String id;
	private String itemCtrl;
	private String majorText;
	private String majorVal;
	private String school;
	private String startDate;

	public String getCertificateNo() {
		return certificateNo;
	}

	public String getCheckStatus() {
		return checkStatus;
	}

	public String getCheckStatusIcon() {
		return checkStatusIcon;
	}

	public String getEducationFlag() {
		return educationFlag;
	}

	public String getEducationText() {
		return educationText;
	}

	public String getEducationTypeText() {
		return educationTypeText;
	}

	public String getEducationTypeVal() {
		return educationTypeVal;
	}

	public String getEducationVal() {
		return educationVal;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getId() {
		return id;
	}

	public String getItemCtrl() {
		return itemCtrl;
	}

	public String getMajorText() {
		return majorText;
	}

	public String getMajorVal() {
		return majorVal;
	}

	public String getSchool() {
		return school;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setCheckStatusIcon(String checkStatusIcon) {
		this.checkStatusIcon = checkStatusIcon;
	}

	public void setEducationFlag(String educationFlag) {
		this.educationFlag = educationFlag;
	}

	public void setEducationText(String educationText) {
		this.educationText = educationText;
	}

	public void setEducationTypeText(String educationTypeText) {
		this.educationTypeText = educationTypeText;
	}

	public void setEducationTypeVal(String educationTypeVal) {
		this.educationTypeVal = educationTypeVal;
	}

	public void setEducationVal(String educationVal) {
		this.educationVal = educationVal;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setItemCtrl(String itemCtrl) {
		this.itemCtrl = itemCtrl;
	}

	public void setMajorText(String majorText) {
		this.majorText = majorText;
	}

	public void setMajorVal(String majorVal) {
		this.majorVal = majorVal;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

}
