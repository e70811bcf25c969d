/*
 * Holds one entry as four strings: the month, the send time, the confirm time and a status. They
 * are kept exactly as given, with no date parsing, and each is null until set.
 */
package com.zentaria.iportal.pz.bean;

public class SubsidyAgreeItemBean {
	private String confirmTime;
	private String month;
	private String sendTime;
	private String status;

	public String getConfirmTime() {
		return confirmTime;
	}

	public String getMonth() {
		return month;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getStatus() {
		return status;
	}

	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
