/*
 * Holds one headline item of a month, listed in SalaryIdpbgDetailsMonth's Top_Item_List, mapped to
 * JSON through matching JSONField names on each getter and setter.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SalaryIdpbgDetailsTopInfoForA implements Serializable{

	private String topItemName;
	/**
	 * Order is held as a String, so ordering by it as text puts "10" before "2" unless the value
	 * is first parsed to a number.
	 */
	private String topItemOrder;
	private String topItemValue;
	
	@JSONField(name = "Top_Item_Name")
	public String getTopItemName() {
		return topItemName;
	}
	@JSONField(name = "Top_Item_Order")
	public String getTopItemOrder() {
		return topItemOrder;
	}
	@JSONField(name = "Top_Item_Value")
	public String getTopItemValue() {
		return topItemValue;
	}
	@JSONField(name = "Top_Item_Name")
	public void setTopItemName(String topItemName) {
		this.topItemName = topItemName;
	}
	@JSONField(name = "Top_Item_Order")
	public void setTopItemOrder(String topItemOrder) {
		this.topItemOrder = topItemOrder;
	}
	@JSONField(name = "Top_Item_Value")
	public void setTopItemValue(String topItemValue) {
		this.topItemValue = topItemValue;
	}
}
