/*
 * A simple pair of a form name and its count, used as the element type of the form list in Goods.
 */
package com.zentaria.iportal.pz.bean;

public class FormList {
	
	private String formName;
	/**
	 * Held as a String, so any numeric use must parse it first.
	 */
	private String count;

	public String getCount() {
		return count;
	}

	public String getFormName() {
		return formName;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

}
