package com.zentaria.iportal.food.bean;

import java.io.Serializable;

public class FoodHomeListItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
