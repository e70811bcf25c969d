package com.zentaria.iportal.food.bean;

import java.util.List;

/**
 * The "everywhere" section of the errand home (Mode, Text, Value, URL); Food goes to the items and View to the sub items.
 */
public class PersonalTailorEveryWhere extends FoodEverywhere {

	private static final long serialVersionUID = 1L;

	public void setFoodItems(List<FoodBaseItem> foodItems) {
		setItems(foodItems);
	}

	public void setSpotsItems(List<FoodBaseItem> spotsItems) {
		setSubItems(spotsItems);
	}
}
