package com.zentaria.iportal.send.blessings.bean;

import java.io.Serializable;

public class ThemeInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
