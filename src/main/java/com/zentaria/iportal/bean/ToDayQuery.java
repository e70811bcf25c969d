/*
 * Result object that adds, to what CommonResult carries, a list of ToDayQueryList day entries and
 * five summary hour values kept as strings. It only stores and returns them, with no arithmetic or
 * parsing.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class ToDayQuery extends CommonResult {
	private List<ToDayQueryList> calendarList;
	private String mAttendHours;
	private String mHoursRate;
	private String mLeaveHours;
	private String mOTHours;
	private String mTDHours;
	
	public List<ToDayQueryList> getCalendarList() {
	
		return calendarList;
	}

	/**
	 * Accessor names keep the field's lowercase m, as in getmAttendHours, so under JavaBeans
	 * naming the property is called mAttendHours. Renaming either side changes that name.
	 */
	public String getmAttendHours() {
		return mAttendHours;
	}

	public String getmHoursRate() {
		return mHoursRate;
	}

	public String getmLeaveHours() {
		return mLeaveHours;
	}

	public String getmOTHours() {
		return mOTHours;
	}

	public String getmTDHours() {
		return mTDHours;
	}

	public void setCalendarList(List<ToDayQueryList> calendarList) {
		this.calendarList = calendarList;
	}

	public void setmAttendHours(String mAttendHours) {
		this.mAttendHours = mAttendHours;
	}

	public void setmHoursRate(String mHoursRate) {
		this.mHoursRate = mHoursRate;
	}

	public void setmLeaveHours(String mLeaveHours) {
		this.mLeaveHours = mLeaveHours;
	}

	public void setmOTHours(String mOTHours) {
		this.mOTHours = mOTHours;
	}

	public void setmTDHours(String mTDHours) {
		this.mTDHours = mTDHours;
	}
	
}
