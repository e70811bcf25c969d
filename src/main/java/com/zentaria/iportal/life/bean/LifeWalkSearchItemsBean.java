package com.zentaria.iportal.life.bean;

import java.io.Serializable;

/**
 * One option of a shuttle search row (Text, Value) and its selected flag.
 */
public class LifeWalkSearchItemsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private String value;
	private String flag;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
