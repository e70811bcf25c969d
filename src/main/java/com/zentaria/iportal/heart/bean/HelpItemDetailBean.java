/*
 * Holds one menu entry tied to a user number: name, link type and target, icon key, screen class
 * name, reminder count and icon, and identity number, all strings with plain accessors.
 */
package com.zentaria.iportal.heart.bean;

import java.io.Serializable;

public class HelpItemDetailBean implements Serializable {

	private String userNo; // : 员工号
	private String menuName; // : 菜单名称
	private String linkType; // : 跳转类型
	private String linkTo; // : 跳转地址
	private String icon; // : 图标key值
	/**
	 * A class name string, unlike the Class object in HeartMenuBean, so opening the screen from it
	 * needs a lookup by name.
	 */
	private String androidClass; // : 安卓对应界面名称
	/**
	 * A count kept as text; callers parse it before comparing or adding.
	 */
	private String reminder; // : 提醒个数
	private String idNum; // : 身份证
	private String reminderIcon; // : 提醒图标

	public String getAndroidClass() {
		return androidClass;
	}
	public String getIcon() {
		return icon;
	}
	public String getIdNum() {
		return idNum;
	}
	public String getLinkTo() {
		return linkTo;
	}
	public String getLinkType() {
		return linkType;
	}
	public String getMenuName() {
		return menuName;
	}
	public String getReminder() {
		return reminder;
	}
	public String getReminderIcon() {
		return reminderIcon;
	}
	public String getUserNo() {
		return userNo;
	}

	public void setAndroidClass(String androidClass) {
		this.androidClass = androidClass;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}
	public void setLinkTo(String linkTo) {
		this.linkTo = linkTo;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}
	public void setReminder(String reminder) {
		this.reminder = reminder;
	}
	public void setReminderIcon(String reminderIcon) {
		this.reminderIcon = reminderIcon;
	}
	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
}
