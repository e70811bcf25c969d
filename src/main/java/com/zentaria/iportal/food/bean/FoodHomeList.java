/*
 * Serializable holder for one module of the food home list. It holds mode, title, value, image URL
 * and type strings plus the module's list of FoodHomeListItem entries. Accessors store and return
 * exactly what they are given, with no validation, so every field stays null until set.
 */
package com.zentaria.iportal.food.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One module of the food home list (Mode, Text, Value, URL, Type) with its items.
 */
public class FoodHomeList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mode;
	private String title;
	private String value;
	private String imgUrl;
	private String type;
	private List<FoodHomeListItem> items;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<FoodHomeListItem> getItems() {
		return items;
	}

	/**
	 * The list is kept by reference, so later changes the caller makes to it show through
	 * getItems.
	 */
	public void setItems(List<FoodHomeListItem> items) {
		this.items = items;
	}

}
