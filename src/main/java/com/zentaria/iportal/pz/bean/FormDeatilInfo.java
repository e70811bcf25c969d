/*
 * Serializable title/value pair of strings for one detail row; there are no checks, and both
 * fields stay null until their setters run.
 */
package com.zentaria.iportal.pz.bean;

import java.io.Serializable;

/**
 * One title/value row of a form detail.
 */
public class FormDeatilInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String value;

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

}
