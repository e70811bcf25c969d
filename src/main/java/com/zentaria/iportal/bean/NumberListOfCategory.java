/*
 * Groups NumberListOfFactory phone entries under one category name. The list keeps the reference
 * given and is null until set. Serializable with a fixed id of 1.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class NumberListOfCategory implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String category_name;
	
	private List<NumberListOfFactory> numbersOfFac;

	public String getCategory_name() {
		return category_name;
	}

	public List<NumberListOfFactory> getNumbersOfFac() {
		return numbersOfFac;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public void setNumbersOfFac(List<NumberListOfFactory> numbersOfFac) {
		this.numbersOfFac = numbersOfFac;
	}

}
