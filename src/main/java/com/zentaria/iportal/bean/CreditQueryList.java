/*
 * Holds one credit item row as six strings: class, count, time, type, a yes-or-no value and study
 * hours. CreditQuery keeps these rows in its list field, and nothing here parses or checks the
 * numbers.
 */
package com.zentaria.iportal.bean;

public class CreditQueryList {

	private String creditClass;
	private String creditCount;
	private String creditTime;
	private String creditType;
	private String creditYesOrNo;
	private String studyHours;

	public String getCreditClass() {
		return creditClass;
	}

	public String getCreditCount() {
		return creditCount;
	}

	public String getCreditTime() {
		return creditTime;
	}

	public String getCreditType() {
		return creditType;
	}

	/**
	 * Returns the raw string; the accepted values are not defined here, so callers compare the
	 * text themselves.
	 */
	public String getCreditYesOrNo() {
		return creditYesOrNo;
	}

	public String getStudyHours() {
		return studyHours;
	}

	public void setCreditClass(String creditClass) {
		this.creditClass = creditClass;
	}

	public void setCreditCount(String creditCount) {
		this.creditCount = creditCount;
	}

	public void setCreditTime(String creditTime) {
		this.creditTime = creditTime;
	}

	public void setCreditType(String creditType) {
		this.creditType = creditType;
	}

	public void setCreditYesOrNo(String creditYesOrNo) {
		this.creditYesOrNo = creditYesOrNo;
	}

	public void setStudyHours(String studyHours) {
		this.studyHours = studyHours;
	}

}
