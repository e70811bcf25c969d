/*
 * Describes one entry of a user-defined menu: its name, icon path, menu and type ids, a link type,
 * and two targets, an Android class and a web URL, all as strings. Which target gets used is
 * decided by callers, not here.
 */
package com.zentaria.iportal.bean;

/**
 * 自定义单个菜单item
 *
 */
public class CustomMenuItem {

	private String androidClass;
	private String iconPath;
	private String linkType;
	private String menuId;
	private String name;
	private String typeId;
	private String webUrl;

	/**
	 * Returns the class name as a string; it is not resolved or loaded here.
	 */
	public String getAndroidClass() {
		return androidClass;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getLinkType() {
		return linkType;
	}

	public String getMenuId() {
		return menuId;
	}

	public String getName() {
		return name;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setAndroidClass(String androidClass) {
		this.androidClass = androidClass;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

}
