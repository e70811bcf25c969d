/*
 * One day's entry for ToDayQuery: a work date and two hour values, all stored and returned as
 * strings without parsing or checks.
 */
package com.zentaria.iportal.bean;

public class ToDayQueryList {
	private String toDayHours;
	private String workDate;
	private String attendHours;

	
	public String getAttendHours() {
		return attendHours;
	}
	public String getToDayHours() {
		
		return toDayHours;
	}
	public String getWorkDate() {
		return workDate;
	}
	public void setAttendHours(String attendHours) {
		this.attendHours = attendHours;
	}
	public void setToDayHours(String toDayHours) {
		this.toDayHours = toDayHours;
	}
	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}
	
}
