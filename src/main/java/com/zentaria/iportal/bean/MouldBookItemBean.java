/*
 * Holds one day entry as three strings plus a public isDay flag.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/*********************************************
 * 获取当月可预约日的ListItemBean
 *
 */
public class MouldBookItemBean implements Serializable {

	private String dateValue;
	private String workDate;
	private String workDateType;

	/**
	 * isDay is public with no accessor and starts true, so callers read and write it directly;
	 * being neither static nor transient, it is written out when the object is serialized.
	 */
	public boolean isDay = true;

	public String getDateValue() {
		return dateValue;
	}

	public String getWorkDate() {
		return workDate;
	}

	public String getWorkDateType() {
		return workDateType;
	}

	public void setDateValue(String dateValue) {
		this.dateValue = dateValue;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public void setWorkDateType(String workDateType) {
		this.workDateType = workDateType;
	}

}
