package com.zentaria.iportal.life.bean;

import java.io.Serializable;

public class LifeClothesChangeTypeList implements Serializable {

	private static final long serialVersionUID = 1L;
}
