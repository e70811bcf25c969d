/*
 * Holds the state of one seat as five strings, with getter and setter pairs that store and return
 * values unchanged; instances are the elements of the list carried by MotherSeatBean.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/*********************************************
 * 获取母婴室座位状态 listItemBean
 *
 */
public class MotherSeatItemBean implements Serializable {
	/**
	 * Every field starts null; endDate and timeRangeFlag are plain text, so no date parsing or
	 * range check happens here.
	 */
	private String bedId;
	private String endDate;
	private String roomArea;
	private String roomNo;
	private String timeRangeFlag;

	public String getBedId() {
		return bedId;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getRoomArea() {
		return roomArea;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public String getTimeRangeFlag() {
		return timeRangeFlag;
	}

	public void setBedId(String bedId) {
		this.bedId = bedId;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setRoomArea(String roomArea) {
		this.roomArea = roomArea;
	}

	public void setRoomNo(String roomNo) {
		this.roomNo = roomNo;
	}

	public void setTimeRangeFlag(String timeRangeFlag) {
		this.timeRangeFlag = timeRangeFlag;
	}

}
