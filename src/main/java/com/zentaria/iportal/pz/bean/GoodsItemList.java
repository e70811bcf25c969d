/*
 * Serializable goods row of four strings (type, name, count and unit) with plain accessors and no
 * validation; each field stays null until set.
 */
package com.zentaria.iportal.pz.bean;

import java.io.Serializable;

/**
 * One goods row of a goods pass (Type, Name, Count, Unit).
 */
public class GoodsItemList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String name;
	/**
	 * Count is text, so a value such as "3" stays the string "3"; nothing here checks that it is
	 * numeric, and callers must parse it before doing any arithmetic.
	 */
	private String count;
	private String unit;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
