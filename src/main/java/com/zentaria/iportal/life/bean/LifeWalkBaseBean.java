/*
 * Function entry used by LifeResideBean's baseList and LifeWalkBean's list. It pairs display
 * strings (funText, funIconUrl, funDetailUrl, funType, showType) with two separate ways to name a
 * target: the androidClass string and the intentClass Class object.
 */
package com.zentaria.iportal.life.bean;

public class LifeWalkBaseBean {
	/**
	 * Kept separately from intentClass, and setting one never updates the other. Code that
	 * resolves androidClass into a Class must store the result through setIntentClass.
	 */
	private String androidClass;
	private String funDetailUrl;
	private String funIconUrl;
	private String funText;
	private String funType;
	private Class<?> intentClass;
	private String showType;
	
	public LifeWalkBaseBean(){
		
	}

	public String getAndroidClass() {
		return androidClass;
	}

	public String getFunDetailUrl() {
		return funDetailUrl;
	}

	public String getFunIconUrl() {
		return funIconUrl;
	}

	public String getFunText() {
		return funText;
	}

	public String getFunType() {
		return funType;
	}

	public Class<?> getIntentClass() {
		return intentClass;
	}

	public String getShowType() {
		return showType;
	}

	public void setAndroidClass(String androidClass) {
		this.androidClass = androidClass;
	}

	public void setFunDetailUrl(String funDetailUrl) {
		this.funDetailUrl = funDetailUrl;
	}

	public void setFunIconUrl(String funIconUrl) {
		this.funIconUrl = funIconUrl;
	}

	public void setFunText(String funText) {
		this.funText = funText;
	}

	public void setFunType(String funType) {
		this.funType = funType;
	}

	public void setIntentClass(Class<?> intentClass) {
		this.intentClass = intentClass;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}
	
	
}
