/*
 * Holds one card record as two strings, the position and the time, stored and returned unchanged.
 */
package com.zentaria.iportal.pz.bean;

public class PZAttendance {

	private String card_Position;
	private String card_Time;

	public String getCard_Position() {
		return card_Position;
	}

	public String getCard_Time() {
		return card_Time;
	}

	public void setCard_Position(String card_Position) {
		this.card_Position = card_Position;
	}

	public void setCard_Time(String card_Time) {
		this.card_Time = card_Time;
	}
}
