package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class MicroClassMyVacateCourse implements Serializable {

	private static final long serialVersionUID = 1L;
}
