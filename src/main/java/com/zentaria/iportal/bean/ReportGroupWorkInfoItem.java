/*
 * Serializable record of one past job: company name and address, start and end dates, position,
 * leave reason and an id. The dates are plain strings, so no format and no order between startDate
 * and endDate is checked here; setters store whatever arrives, null included.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class ReportGroupWorkInfoItem implements Serializable {

	private String companyAddress;
	private String companyName;
	private String endDate;
	private String id;
	private String leaveReason;
	/**
	 * The field is spelled reportpPosition, and the getter and setter follow that spelling, so the
	 * bean property name keeps it too.
	 */
	private String reportpPosition;
	private String startDate;

	public String getCompanyAddress() {
		return companyAddress;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getId() {
		return id;
	}

	public String getLeaveReason() {
		return leaveReason;
	}

	public String getReportpPosition() {
		return reportpPosition;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLeaveReason(String leaveReason) {
		this.leaveReason = leaveReason;
	}

	public void setReportpPosition(String reportpPosition) {
		this.reportpPosition = reportpPosition;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

}
