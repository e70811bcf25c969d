/*
 * Leaf of the dorm tree: a dorm type label paired with a safetyMapUrl string; neither value is
 * checked or parsed here.
 */
package com.zentaria.iportal.life.bean;

public class DormTypeBean { 
	private String dormType;
	private String safetyMapUrl;
	
	public String getDormType() {
		return dormType;
	}
	public String getSafetyMapUrl() {
		return safetyMapUrl;
	}
	public void setDormType(String dormType) {
		this.dormType = dormType;
	}
	public void setSafetyMapUrl(String safetyMapUrl) {
		this.safetyMapUrl = safetyMapUrl;
	}
	
}
