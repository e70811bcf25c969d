/*
 * Holds three image-related strings, iconImgUrl, imageType and imageTypeDescription, each with a
 * plain getter and setter.
 */
package com.zentaria.iportal.bean;

/**
 * 
 * @Description:CardList公用实体类
 *
 */
public class MyCalendarPlacardItem {
	/**
	 * The three fields share one declaration but are independent; each starts null, and no setter
	 * checks its value.
	 */
	private String iconImgUrl,imageType,imageTypeDescription;

	public String getIconImgUrl() {
		return iconImgUrl;
	}

	public String getImageType() {
		return imageType;
	}

	public String getImageTypeDescription() {
		return imageTypeDescription;
	}

	public void setIconImgUrl(String iconImgUrl) {
		this.iconImgUrl = iconImgUrl;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public void setImageTypeDescription(String imageTypeDescription) {
		this.imageTypeDescription = imageTypeDescription;
	}
	
	
	
	
}
