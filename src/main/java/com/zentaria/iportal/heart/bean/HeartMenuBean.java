/*
 * Describes one menu entry: its name, icon, target, reminder text, link type and the Android
 * screen class tied to it, each with a plain getter and setter.
 */
package com.zentaria.iportal.heart.bean;

/**
 * @function 我的心声--> 菜单内容
 */
public class HeartMenuBean {

	private String menuName; // : 菜单名称
	private String icon; // : 图标
	private String linkTo; // : 跳转地址
	private String reminder; // : 提醒信息
	/**
	 * A Class object rather than the class name string that HelpItemDetailBean holds.
	 */
	private Class<?> androidClass; // : 安卓对应界面

	public Class<?> getAndroidClass() {
		return androidClass;
	}
	public String getMenuName() {
		return menuName;
	}
	public String getIcon() {
		return icon;
	}
	public String getLinkTo() {
		return linkTo;
	}
	public String getReminder() {
		return reminder;
	}
	public void setAndroidClass(Class<?> androidClass) {
		this.androidClass = androidClass;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setLinkTo(String linkTo) {
		this.linkTo = linkTo;
	}
	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	private String linkType; // : 跳转类型，N 为原生界面

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	/**
	 * The menu's web address is the LinkTo value.
	 */
	public String getMenuUrl() {
		// Returns the same field as getLinkTo, so setLinkTo changes both.
		return linkTo;
	}
}
