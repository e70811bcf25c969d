/*
 * Plain mutable holder of three strings, item, limits and value, each with a getter and setter;
 * nothing is checked, so any of them may stay null.
 */
package com.zentaria.iportal.bean;

public class HealthInfoItem {

	private String item;
	private String limits;
	private String value;

	public String getItem() {
		return item;
	}

	public String getLimits() {
		return limits;
	}

	public String getValue() {
		return value;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setLimits(String limits) {
		this.limits = limits;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
