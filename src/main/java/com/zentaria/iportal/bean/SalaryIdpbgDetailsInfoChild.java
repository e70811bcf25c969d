/*
 * Holds one name and value sub-item nested under a SalaryIdpbgDetailsInfo, mapped by the JSONField
 * names on its accessors; the value is read and written under the key "Child_Item_value".
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SalaryIdpbgDetailsInfoChild implements Serializable{


	private String childItemName;
	private String childitemValue;

	@JSONField(name = "Child_Item_Name")
	public String getChildItemName() {
		return childItemName;
	}
	@JSONField(name = "Child_Item_value")
	public String getChilditemValue() {
		return childitemValue;
	}
	@JSONField(name = "Child_Item_Name")
	public void setChildItemName(String childItemName) {
		this.childItemName = childItemName;
	}
	@JSONField(name = "Child_Item_value")
	public void setChilditemValue(String childitemValue) {
		this.childitemValue = childitemValue;
	}

	
}
