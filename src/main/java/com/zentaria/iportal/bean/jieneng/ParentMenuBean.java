/*
 * Menu node with the same four strings and Class reference as ChildMenuBean, plus childType and
 * two lists: one of ChildMenuBean entries and one of ChildListBean entries. The two lists are
 * independent, nothing here ties childType to which of them is filled, and both stay null until
 * set.
 */
package com.zentaria.iportal.bean.jieneng;

import java.util.List;

public class ParentMenuBean {
	private String menuType;
	private String menuUrl;
	private String menuName;
	private String menuIcon;
	private String childType;
	/**
	 * Stores a Class reference, not an instance, with no bound on the type.
	 */
	private Class<?> androidClass;
	private List<ChildMenuBean> childList;
	private List<ChildListBean> list;
	
	public Class<?> getAndroidClass() {
		return androidClass;
	}
	public List<ChildMenuBean> getChildList() {
		return childList;
	}
	public String getChildType() {
		return childType;
	}
	public List<ChildListBean> getList() {
		return list;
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
	public void setChildList(List<ChildMenuBean> childList) {
		this.childList = childList;
	}
	public void setChildType(String childType) {
		this.childType = childType;
	}
	public void setList(List<ChildListBean> list) {
		this.list = list;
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
