package com.zentaria.iportal.life.bean;

import java.io.Serializable;

public class LifeWalkSearchItemsBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
