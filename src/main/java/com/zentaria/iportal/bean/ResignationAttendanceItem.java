/*
 * One string key-value pair, used as the element type of ResignationAttendance's AttendanceData
 * list; both values are stored and returned unchanged.
 */
package com.zentaria.iportal.bean;

public class ResignationAttendanceItem {
	private String ItemKey;
	private String ItemValue;

	public String getItemKey() {
		return ItemKey;
	}

	public String getItemValue() {
		return ItemValue;
	}

	public void setItemKey(String itemKey) {
		ItemKey = itemKey;
	}

	public void setItemValue(String itemValue) {
		ItemValue = itemValue;
	}

}
