/*
 * Holds one list row of eighteen strings with getters and setters and no other logic. Every field
 * is null until set. The class is Serializable, so rows can be written with Java object
 * serialization.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 工作经历
 * */
public class HrmSevenList implements Serializable {
	/**
	 * No serialVersionUID is declared, so the JVM computes one from the fields; adding or removing
	 * a field makes previously serialized rows fail to deserialize.
	 */
	private String checkStatus;
	private String checkStatusIcon;
	private String companyName;
	private String department;
	private String descn;
	/**
	 * endDate and startDate are plain strings; nothing here parses them or checks that the start
	 * comes before the end.
	 */
	private String endDate;
	private String id;
	/**
	 * Each Text and Val pair (industry, size and type) is two separate strings; setting one does
	 * not update the other.
	 */
	private String industryText;
	private String industryVal;
	/**
	 * itemCtrl is a free string like the rest, and nothing in this class reads it or acts on its
	 * value.
	 */
	private String itemCtrl;
	private String leavingReason;
	private String performance;
	private String post;
	private String sizeText;
	private String sizeVal;
	private String startDate;
	private String typeText;
	private String typeVal;

	public String getCheckStatus() {
		return checkStatus;
	}

	public String getCheckStatusIcon() {
		return checkStatusIcon;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getDepartment() {
		return department;
	}

	public String getDescn() {
		return descn;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getId() {
		return id;
	}

	public String getIndustryText() {
		return industryText;
	}

	public String getIndustryVal() {
		return industryVal;
	}

	public String getItemCtrl() {
		return itemCtrl;
	}

	public String getLeavingReason() {
		return leavingReason;
	}

	public String getPerformance() {
		return performance;
	}

	public String getPost() {
		return post;
	}

	public String getSizeText() {
		return sizeText;
	}

	public String getSizeVal() {
		return sizeVal;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getTypeText() {
		return typeText;
	}

	public String getTypeVal() {
		return typeVal;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	public void setCheckStatusIcon(String checkStatusIcon) {
		this.checkStatusIcon = checkStatusIcon;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setDescn(String descn) {
		this.descn = descn;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIndustryText(String industryText) {
		this.industryText = industryText;
	}

	public void setIndustryVal(String industryVal) {
		this.industryVal = industryVal;
	}

	public void setItemCtrl(String itemCtrl) {
		this.itemCtrl = itemCtrl;
	}

	public void setLeavingReason(String leavingReason) {
		this.leavingReason = leavingReason;
	}

	public void setPerformance(String performance) {
		this.performance = performance;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setSizeText(String sizeText) {
		this.sizeText = sizeText;
	}

	public void setSizeVal(String sizeVal) {
		this.sizeVal = sizeVal;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setTypeText(String typeText) {
		this.typeText = typeText;
	}

	public void setTypeVal(String typeVal) {
		this.typeVal = typeVal;
	}

}
