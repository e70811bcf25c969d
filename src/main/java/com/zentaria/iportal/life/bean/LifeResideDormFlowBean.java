/*
 * Entry of LifeResideBean's flowList that combines display strings (name, flowName, the icon and
 * page URLs, funType, typeId) with a Class reference. All fields start null and are stored exactly
 * as given.
 */
package com.zentaria.iportal.life.bean;

public class LifeResideDormFlowBean {
	private String flowIconUrl;
	private String flowName;
	private String flowPageUrl;
	private String funType;
	/**
	 * Holds a Class object rather than a class name, and nothing in this class fills it from a
	 * string. Whoever builds the entry must resolve and set it; otherwise it stays null.
	 */
	private Class<?> intentClass;
	private String name;
	private String typeId;
	
	public LifeResideDormFlowBean(){
		
	}

	public String getFlowIconUrl() {
		return flowIconUrl;
	}

	public String getFlowName() {
		return flowName;
	}

	public String getFlowPageUrl() {
		return flowPageUrl;
	}

	public String getFunType() {
		return funType;
	}

	public Class<?> getIntentClass() {
		return intentClass;
	}

	public String getName() {
		return name;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setFlowIconUrl(String flowIconUrl) {
		this.flowIconUrl = flowIconUrl;
	}

	public void setFlowName(String flowName) {
		this.flowName = flowName;
	}

	public void setFlowPageUrl(String flowPageUrl) {
		this.flowPageUrl = flowPageUrl;
	}

	public void setFunType(String funType) {
		this.funType = funType;
	}

	public void setIntentClass(Class<?> intentClass) {
		this.intentClass = intentClass;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	
	
}
