/*
 * Holds one application record as four strings, each read and written through a plain getter and
 * setter that store and return the value unchanged.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/*********************************************
 * 母婴室申请记录Bean
 *
 */
public class MotherQueryItemBean implements Serializable {

	/**
	 * Every field starts null until its setter runs; applyDate is kept as text, so no date parsing
	 * or format check happens here.
	 */
	private String id;
	private String applyDate;
	private String roomArea;
	private String checkFlag;

	public String getApplyDate() {
		return applyDate;
	}

	public String getCheckFlag() {
		return checkFlag;
	}

	public String getId() {
		return id;
	}

	public String getRoomArea() {
		return roomArea;
	}

	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public void setCheckFlag(String checkFlag) {
		this.checkFlag = checkFlag;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRoomArea(String roomArea) {
		this.roomArea = roomArea;
	}

}
