package com.zentaria.iportal.lovereading.bean;

import java.io.Serializable;

public class LoveReadingBookInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
