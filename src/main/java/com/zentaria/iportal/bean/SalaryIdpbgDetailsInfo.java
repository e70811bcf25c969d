/*
 * Holds one salary line item, with an optional list of SalaryIdpbgDetailsInfoChild sub-items, read
 * from and written to JSON by fastjson. Each getter and setter pair carries the same JSONField
 * name, so a key such as "Item_Name" maps to itemName in both directions. A key absent from the
 * input leaves its field null. Is_Important and Need_WaterMark stay raw strings, and this class
 * does no parsing or checking of them.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SalaryIdpbgDetailsInfo implements Serializable{

	
	private String isImportant;
	private String itemName;
	private String itemValue;
	private String needWaterMark;
	/**
	 * Filled from "Child_Item_List"; it is null rather than empty when the key is missing, so
	 * callers that iterate it must check for null first.
	 */
	private List<SalaryIdpbgDetailsInfoChild> SalaryDetailsInfoChildList;
	
	@JSONField(name = "Is_Important")
	public String getIsImportant() {
		return isImportant;
	}
	@JSONField(name = "Item_Name")
	public String getItemName() {
		return itemName;
	}
	@JSONField(name = "Item_Value")
	public String getItemValue() {
		return itemValue;
	}
	@JSONField(name = "Need_WaterMark")
	public String getNeedWaterMark() {
		return needWaterMark;
	}
	@JSONField(name = "Child_Item_List")
	public List<SalaryIdpbgDetailsInfoChild> getSalaryDetailsInfoChildList() {
		return SalaryDetailsInfoChildList;
	}
	@JSONField(name = "Is_Important")
	public void setIsImportant(String isImportant) {
		this.isImportant = isImportant;
	}
	@JSONField(name = "Item_Name")
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	@JSONField(name = "Item_Value")
	public void setItemValue(String itemValue) {
		this.itemValue = itemValue;
	}
	@JSONField(name = "Need_WaterMark")
	public void setNeedWaterMark(String needWaterMark) {
		this.needWaterMark = needWaterMark;
	}
	@JSONField(name = "Child_Item_List")
	public void setSalaryDetailsInfoChildList(
			List<SalaryIdpbgDetailsInfoChild> salaryDetailsInfoChildList) {
		SalaryDetailsInfoChildList = salaryDetailsInfoChildList;
	}

	
	
}
