/*
 * One icon entry in the LifeHomeBean list: an icon name, an icon URL and a map URL, all strings
 * left null until set.
 */
package com.zentaria.iportal.life.bean;

public class LifeHomeItemBean {
	/**
	 * 购物服务地图
	 */
	private String iconName;
	private String iconURL;
	private String mapUrl;
	public String getIconName() {
		return iconName;
	}
	public String getIconURL() {
		return iconURL;
	}
	public String getMapUrl() {
		return mapUrl;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public void setMapUrl(String mapUrl) {
		this.mapUrl = mapUrl;
	}	
	
}
