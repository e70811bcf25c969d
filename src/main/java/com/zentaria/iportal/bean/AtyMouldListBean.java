/*
 * One title/value row with its own font colour and bold flag, all Strings with plain accessors.
 * AtyMouldItemBean's list holds these rows.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class AtyMouldListBean implements Serializable {

	private String fontColor;
	private String isBold;
	private String title;
	private String value;

	public String getFontColor() {
		return fontColor;
	}

	public String getIsBold() {
		return isBold;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public void setIsBold(String isBold) {
		this.isBold = isBold;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
