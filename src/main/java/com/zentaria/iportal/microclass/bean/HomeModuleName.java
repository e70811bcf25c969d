package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class HomeModuleName implements Serializable {

	private static final long serialVersionUID = 1L;
}
