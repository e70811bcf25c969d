/*
 * Serializable holder of one subsidy row: four independent text fields, each stored as given with
 * no parsing or checks and null until its setter runs.
 */
package com.zentaria.iportal.pz.bean;

import java.io.Serializable;

/**
 * One row of the monthly subsidy (Title, value, strUnit, type).
 */
public class SubsidyItemBean implements Serializable {

	/**
	 * Fixed stream version, so a stored row still reads back after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String type;
	private String title;
	private String value;
	private String strUnit;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getStrUnit() {
		return strUnit;
	}

	public void setStrUnit(String strUnit) {
		this.strUnit = strUnit;
	}

}
