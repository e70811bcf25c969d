/*
 * Pairs a factory identifier with its display name, both kept as plain strings with no validation
 * or trimming.
 */
package com.zentaria.iportal.life.bean;

public class FactoryItemBean {
	private String factoryID;
	private String factoryName;
	public String getFactoryID() {
		return factoryID;
	}
	public String getFactoryName() {
		return factoryName;
	}
	public void setFactoryID(String factoryID) {
		this.factoryID = factoryID;
	}
	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}
	
}
