/*
 * Describes one marked day as serializable strings: key and value, title, colour and deepColor, a
 * top flag, a picture address and two spare fields. Fields are declared beside their accessors
 * rather than at the top, but each is still a private instance field with a plain getter and
 * setter and no checks.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class MarkDays implements Serializable{
	private String color;
	
	/**
	 * Key and value are stored independently; nothing here enforces uniqueness of key across
	 * instances.
	 */
	private String key;
	private String value;
	public String getColor() {
		return color;
	}
	public String getKey() {
		return key;
	}
	public String getValue() {
		return value;
	}
	private String title;
	public String getTitle() {
		return title;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	private String deepColor;
	public String getDeepColor() {
		return deepColor;
	}
	public void setDeepColor(String deepColor) {
		this.deepColor = deepColor;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	private String spare_1;
	public String getSpare_1() {
		return spare_1;
	}
	public void setSpare_1(String spare_1) {
		this.spare_1 = spare_1;
	}
	
	private String spare_2;
	public String getSpare_2() {
		return spare_2;
	}
	public void setSpare_2(String spare_3) {
		this.spare_2 = spare_3;
	}
	
	/**
	 * Top flag kept as text; compare it as a string and treat null as never set.
	 */
	private String isTop;
	public String getIsTop() {
		return isTop;
	}
	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}
	
	private String picUrl;
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	
}
