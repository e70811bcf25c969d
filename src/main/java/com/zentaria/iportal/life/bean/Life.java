/*
 * Adds three strings for a menu entry to the fields inherited from CommonResult: a class name, an
 * icon URL and a menu type.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

/**
 * 生活
 * 
 *
 */
public class Life extends CommonResult {
	/**
	 * Activity类名
	 */
	private String androidClass;
	/**
	 *block图标
	 */
	private String blockUrl;
	/**
	 * 
	 * 菜单类别
	 */
	private String menuType;
	
	/**
	 * Fixed at 1, so the serialized form stays compatible when fields change, instead of using the
	 * default id the JVM computes from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	public String getAndroidClass() {
		return androidClass;
	}
	public String getBlockUrl() {
		return blockUrl;
	}
	public String getMenuType() {
		return menuType;
	}
	public void setAndroidClass(String androidClass) {
		this.androidClass = androidClass;
	}
	public void setBlockUrl(String blockUrl) {
		this.blockUrl = blockUrl;
	}
	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}


}
