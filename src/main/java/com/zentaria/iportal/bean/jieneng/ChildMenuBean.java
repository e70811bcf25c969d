/*
 * Holds one menu entry: four strings plus a Class reference, each set and read back unchanged
 * through its accessors with no validation.
 */
package com.zentaria.iportal.bean.jieneng;

public class ChildMenuBean {
	private String menuUrl ;
	private String menuType ;
	private String menuName ;
	private String menuIcon ;
	/**
	 * Holds a Class object, not an instance, and it may be any type because the wildcard puts no
	 * bound on it.
	 */
	private Class<?> androidClass ;
	
	public Class<?> getAndroidClass() {
		return androidClass;
	}
	public String getMenuIcon() {
		return menuIcon;
	}
	public String getMenuName() {
		return menuName;
	}
	public String getMenuType() {
		return menuType;
	}
	public String getMenuUrl() {
		return menuUrl;
	}
	public void setAndroidClass(Class<?> androidClass) {
		this.androidClass = androidClass;
	}
	public void setMenuIcon(String menuIcon) {
		this.menuIcon = menuIcon;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public void setMenuType(String menuType) {
		this.menuType = menuType;
	}
	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}
	
	

}
