package com.zentaria.iportal.food.bean;

import java.io.Serializable;

/**
 * One entry of a deposit detail (OrderNO as Pro1, Text as Pro2).
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pro1;
	private String pro2;

	public String getPro1() {
		return pro1;
	}

	public void setPro1(String pro1) {
		this.pro1 = pro1;
	}

	public String getPro2() {
		return pro2;
	}

	public void setPro2(String pro2) {
		this.pro2 = pro2;
	}

}
