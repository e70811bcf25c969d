package com.zentaria.iportal.life.bean;

import java.io.Serializable;

public class LifeWalkLine implements Serializable {

	private static final long serialVersionUID = 1L;
}
