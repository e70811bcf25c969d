/*
 * Pairs one item code with its list of SalaryAdditionItem values; both classes are Serializable,
 * so the list is written out along with the code.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 薪资结构子项
 */
public class SalaryAdditionInfo implements Serializable {
	/**
	 * Changing this number makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 項目代號
	 */
	private String itemCode;
	
	/**
	 * 項目值，可能是一个也可能是多个
	 */
	private List<SalaryAdditionItem> Values;

	public String getItemCode() {
		return itemCode;
	}

	public List<SalaryAdditionItem> getValues() {
		return Values;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setValues(List<SalaryAdditionItem> values) {
		Values = values;
	}
}
