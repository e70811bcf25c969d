/*
 * One second-level progress step, pairing a status string with a date kept as raw text.
 */
package com.zentaria.iportal.bean;

public class InternalRecommandDetailTwoStatusEntity {
	private String progressDate;
	private String status;

	public String getProgressDate() {
		return progressDate;
	}

	public String getStatus() {
		return status;
	}

	public void setProgressDate(String progressDate) {
		this.progressDate = progressDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
