/*
 * Wraps a single string, stored and returned unchanged and null until set.
 */
package com.zentaria.iportal.bean.jieneng;

public class PoliceNousTypeItem {
	private String senseTypeItem;

	public String getSenseTypeItem() {
		return senseTypeItem;
	}

	public void setSenseTypeItem(String senseTypeItem) {
		this.senseTypeItem = senseTypeItem;
	}
}
