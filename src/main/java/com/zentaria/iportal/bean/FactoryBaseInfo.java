/*
 * Extends CommonResult with three string identifiers, factoryID, personalID and rPRID, each read
 * and written through a plain getter and setter.
 */
package com.zentaria.iportal.bean;

/**
 * 保存厂区之间的用户信息--公有信息
 */
public class FactoryBaseInfo extends CommonResult{
 
	private static final long serialVersionUID = 1L;
	
	private String factoryID;
	private String personalID;
	private String rPRID;
	public String getFactoryID() {
		return factoryID;
	}
	public void setFactoryID(String factoryID) {
		this.factoryID = factoryID;
	}
	public String getPersonalID() {
		return personalID;
	}
	public void setPersonalID(String personalID) {
		this.personalID = personalID;
	}
	/**
	 * The accessor keeps the field name unchanged after get, giving getrPRID rather than getRPRID.
	 */
	public String getrPRID() {
		return rPRID;
	}
	public void setrPRID(String rPRID) {
		this.rPRID = rPRID;
	}
	
}
