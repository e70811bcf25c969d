package com.zentaria.iportal.food.bean;

import java.util.List;

/**
 * The "everywhere" section of the errand home (Mode, Text, Value, URL); Food goes to the items and View to the sub items.
 */
public class PersonalTailorEveryWhere extends FoodEverywhere {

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

	public void setFoodItems(List<FoodBaseItem> foodItems) {
		setItems(foodItems);
	}

	public void setSpotsItems(List<FoodBaseItem> spotsItems) {
		setSubItems(spotsItems);
	}

}
