package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class CoursePDF implements Serializable {

	private static final long serialVersionUID = 1L;
}
