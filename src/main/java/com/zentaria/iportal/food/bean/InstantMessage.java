package com.zentaria.iportal.food.bean;

import java.io.Serializable;

public class InstantMessage implements Serializable {

	private static final long serialVersionUID = 1L;
}
