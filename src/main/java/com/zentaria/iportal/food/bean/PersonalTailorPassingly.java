package com.zentaria.iportal.food.bean;


/**
 * The "passingly" or "repast" section of the errand home (Mode, Text, Value, URL, items).
 */
public class PersonalTailorPassingly extends FoodSection {

	private static final long serialVersionUID = 1L;

	private String mode;
	private String value;
	private String imgUrl;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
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

}
