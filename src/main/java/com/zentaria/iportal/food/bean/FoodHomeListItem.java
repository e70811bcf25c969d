/*
 * Serializable holder for one item inside a food home module: mode, title, subtitle, value, image
 * URL, color and three generic prop strings, each with a plain getter and setter. Nothing is
 * parsed or checked here, so every field starts null until set.
 */
package com.zentaria.iportal.food.bean;

import java.io.Serializable;

/**
 * One item of a food home module (Mode, Text, SubText, Value, URL, Color, Prop1-3).
 */
public class FoodHomeListItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mode;
	private String title;
	private String subTitle;
	private String value;
	private String imgUrl;
	private String color;
	/**
	 * prop1 to prop3 are untyped extra slots whose meaning is not fixed by this class; the code
	 * that fills and reads them decides what they carry.
	 */
	private String prop1;
	private String prop2;
	private String prop3;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getProp1() {
		return prop1;
	}

	public void setProp1(String prop1) {
		this.prop1 = prop1;
	}

	public String getProp2() {
		return prop2;
	}

	public void setProp2(String prop2) {
		this.prop2 = prop2;
	}

	public String getProp3() {
		return prop3;
	}

	public void setProp3(String prop3) {
		this.prop3 = prop3;
	}

}
