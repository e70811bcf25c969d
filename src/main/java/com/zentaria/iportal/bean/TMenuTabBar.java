/*
 * Stores one tab bar entry for LitePal, and through Serializable for Java serialization. It holds
 * the menu and parent IDs, two titles, an Android class name, an integer order, an icon name and a
 * web URL. The order is the only int field, so an entry whose order is never set reads 0. TAG
 * spells each field name in capitals.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class TMenuTabBar extends DataSupport implements Serializable{
	public static class TAG{
		public static final String MENUID = "MENUID";
		public static final String TITLE = "TITLE";
		public static final String TABBARTITLE = "TABBARTITLE";
		public static final String MENUPID = "MENUPID";
		public static final String CLASSNAME = "CLASSNAME";
		public static final String MENUORDER = "MENUORDER";
		/**
		 * The constant for iconName is named and valued IMAGE, the only one not formed from its
		 * field's name.
		 */
		public static final String IMAGE = "IMAGE";
		public static final String WEBURL = "WEBURL";
	}
	/** 工具條目ID */
	private String menuID;
	/** 工具條目標題 */
	private String title;
	/** TabBar標題 */
	private String tabBarTitle;
	/** 父工具條目ID */
	private String menuPID;
	/** 配置android類名 */
	private String className;
	/** 排序 */
	private int menuOrder;
	/** 圖片名稱 */
	private String iconName;
	/** WebURL连接 */
	private String webURL;
	@Override
	public String getClassName() {
		return className;
	}
	public String getIconName() {
		return iconName;
	}
	public String getMenuID() {
		return menuID;
	}
	public int getMenuOrder() {
		return menuOrder;
	}
	public String getMenuPID() {
		return menuPID;
	}
	public String getTabBarTitle() {
		return tabBarTitle;
	}
	public String getTitle() {
		return title;
	}
	public String getWebURL() {
		return webURL;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	public void setMenuID(String menuID) {
		this.menuID = menuID;
	}
	public void setMenuOrder(int menuOrder) {
		this.menuOrder = menuOrder;
	}
	public void setMenuPID(String menuPID) {
		this.menuPID = menuPID;
	}
	public void setTabBarTitle(String tabBarTitle) {
		this.tabBarTitle = tabBarTitle;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setWebURL(String webURL) {
		this.webURL = webURL;
	}
	/**
	 * Prints every field, with menuOrder as a bare number.
	 */
	@Override
	public String toString() {
		return "TMenuTabBar [menuID=" + menuID + ", title=" + title
				+ ", tabBarTitle=" + tabBarTitle + ", menuPID=" + menuPID
				+ ", className=" + className + ", menuOrder=" + menuOrder
				+ ", iconName=" + iconName + ", webURL=" + webURL + "]";
	}
}
