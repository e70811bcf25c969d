/*
 * Holds one entry of the NotWork list as six strings: its date, affirm date, counted time, data
 * source, leave warning and type. Dates and the counted time are text, so their format and units
 * are whatever the setter received; nothing is parsed or checked.
 */
package com.zentaria.iportal.bean;

public class NotWorkList {
	
	private String notWorkAffirmDate;
	
	private String notWorkCountTime;
	
	private String notWorkDataSource;
	
	private String notWorkDate;
	
	/**
	 * A warning for this entry, separate from the list-level leaveWraing held by NotWork.
	 */
	private String notWorkLeaveWarning;
	
	private String notWorkType;
	 
	public String getNotWorkAffirmDate() {
		return notWorkAffirmDate;
	}

	public String getNotWorkCountTime() {
		return notWorkCountTime;
	}

	public String getNotWorkDataSource() {
		return notWorkDataSource;
	}

	public String getNotWorkDate() {
		return notWorkDate;
	}

	public String getNotWorkLeaveWarning() {
		return notWorkLeaveWarning;
	}

	public String getNotWorkType() {
		return notWorkType;
	}

	public void setNotWorkAffirmDate(String notWorkAffirmDate) {
		this.notWorkAffirmDate = notWorkAffirmDate;
	}

	public void setNotWorkCountTime(String notWorkCountTime) {
		this.notWorkCountTime = notWorkCountTime;
	}

	public void setNotWorkDataSource(String notWorkDataSource) {
		this.notWorkDataSource = notWorkDataSource;
	}

	public void setNotWorkDate(String notWorkDate) {
		this.notWorkDate = notWorkDate;
	}

	public void setNotWorkLeaveWarning(String notWorkLeaveWarning) {
		this.notWorkLeaveWarning = notWorkLeaveWarning;
	}

	public void setNotWorkType(String notWorkType) {
		this.notWorkType = notWorkType;
	}

}
