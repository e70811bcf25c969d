/*
 * Carries one line-chart point as three strings, cash, mouth and status, with plain accessors;
 * cash stays text, so a caller must parse it before plotting.
 */
package com.zentaria.iportal.bean;

public class LineChartNode {
	private String cash;
	private String mouth;
	private String status;
	public String getCash() {
		return this.cash;
	}

	public String getMouth() {
		return this.mouth;
	}

	public String getStatus() {
		return this.status;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public void setMouth(String mouth) {
		this.mouth = mouth;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
