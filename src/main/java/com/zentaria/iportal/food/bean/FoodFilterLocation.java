/*
 * Serializable holder for one location filter entry: a display text, a value and the list of child
 * locations grouped under it. All three are set and read through plain accessors with no checks,
 * so any of them may be null.
 */
package com.zentaria.iportal.food.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Location filter entry (Text, Value) with its grouped child locations.
 */
public class FoodFilterLocation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;
	private String value;
	private List<FoodFilterLocationChild> cLocations;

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

	/**
	 * The getter keeps the lower-case c of the field name right after "get".
	 */
	public List<FoodFilterLocationChild> getcLocations() {
		return cLocations;
	}

	public void setcLocations(List<FoodFilterLocationChild> cLocations) {
		this.cLocations = cLocations;
	}

}
