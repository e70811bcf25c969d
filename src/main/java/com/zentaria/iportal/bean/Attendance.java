/*
 * Holds one record's card position and card time as two Strings with plain accessors; nothing is
 * parsed or checked.
 */
package com.zentaria.iportal.bean;

public class Attendance {
	private String card_Position;

	private String card_Time;

	public String getCard_Position() {
		return card_Position;
	}

	public void setCard_Position(String card_Position) {
		this.card_Position = card_Position;
	}

	public String getCard_Time() {
		return card_Time;
	}

	public void setCard_Time(String card_Time) {
		this.card_Time = card_Time;
	}

}
