/*
 * Holds one description/value string pair, the element type of SalaryAdditionInfo's value list;
 * both strings are kept exactly as set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 *         薪资结构Item值
 */
public class SalaryAdditionItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 項值的描述
	 */
	private String desc;

	/**
	 * 項目的值
	 */
	private String Value;
	
	public String getDesc() {
		return desc;
	}

	public String getValue() {
		return Value;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setValue(String value) {
		Value = value;
	}
}
