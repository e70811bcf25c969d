/*
 * Describes one item in the clothing screen list: an icon, a name, a URL, a funType string and an
 * optional Class reference.
 */
package com.zentaria.iportal.life.bean;

public class LifeClothesBlockBean {
	/**
	 * 我的衣领界面列表item
	 */
	private String cloIcon;
	private String cloName;
	private String cloURL;
	
	/**
	 * Holds a Class object rather than a class name, so callers set it directly in code. It is
	 * null until setIntentClass runs.
	 */
	private Class<?> intentClass;
	private String  funType;
	public String getCloIcon() {
		return cloIcon;
	}
	public String getCloName() {
		return cloName;
	}
	public String getCloURL() {
		return cloURL;
	}
	public String getFunType() {
		return funType;
	}
	public Class<?> getIntentClass() {
		return intentClass;
	}
	public void setCloIcon(String cloIcon) {
		this.cloIcon = cloIcon;
	}
	public void setCloName(String cloName) {
		this.cloName = cloName;
	}
	public void setCloURL(String cloURL) {
		this.cloURL = cloURL;
	}
	public void setFunType(String funType) {
		this.funType = funType;
	}
	public void setIntentClass(Class<?> intentClass) {
		this.intentClass = intentClass;
	}
	
	
}
