/*
 * Holds one description and value pair, the element type of DistributeType's list; both are free
 * strings and either may be null until set.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class DistributeTypeItem implements Serializable{

	private String typeDesc;
	private String typeValue;
	public String getTypeDesc() {
		return typeDesc;
	}
	public String getTypeValue() {
		return typeValue;
	}
	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}
	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
	}
	
	
	
}
