/*
 * Holds one confirmation record as strings: send date, confirm date, confirm status, salary month
 * and the fields g1, g2 and g3. It has only stored fields and plain accessors, so nothing checks
 * that a confirm date exists when a status is set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class OTConfirmStatus  implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Dates and the salary month are strings that nothing parses, so sorting them sorts text.
	 */
	private String confirmDate;
	
	private String confirmStatus;
	
	private String g1;
	
	private String g2;
	
	private String g3;
	
	private String salaryMonth;
	
	private String sendDate;

	public String getConfirmDate() {
		return confirmDate;
	}

	public String getConfirmStatus() {
		return confirmStatus;
	}

	public String getG1() {
		return g1;
	}

	public String getG2() {
		return g2;
	}

	public String getG3() {
		return g3;
	}

	public String getSalaryMonth() {
		return salaryMonth;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setConfirmDate(String confirmDate) {
		this.confirmDate = confirmDate;
	}

	public void setConfirmStatus(String confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public void setG1(String g1) {
		this.g1 = g1;
	}

	public void setG2(String g2) {
		this.g2 = g2;
	}

	public void setG3(String g3) {
		this.g3 = g3;
	}

	public void setSalaryMonth(String salaryMonth) {
		this.salaryMonth = salaryMonth;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

}
