/*
 * Describes one menu entry with five text fields: type, name, android_class, icon file name and
 * web_url. Nothing here checks which of android_class and web_url is filled or picks between them,
 * so the caller that builds the menu decides.
 */
package com.zentaria.iportal.life.bean;

/**
 * 资料维护-鞋柜菜单项实体
 *
 */
public class ShoeBoxMenu {
	/**
	 * "menu_type":"",
		"menu_name":"借鞋柜",
		"android_class":"",
		"menu_icon":"old_lever_shoebox_lent_2.png",
		"web_url":""
	 */
	
	private String menu_type;
	private String menu_name;
	private String android_class;
	/**
	 * The icon is held as a file name, as in the sample above, not as a loaded image.
	 */
	private String menu_icon;
	private String web_url;
	public String getAndroid_class() {
		return android_class;
	}
	public String getMenu_icon() {
		return menu_icon;
	}
	public String getMenu_name() {
		return menu_name;
	}
	public String getMenu_type() {
		return menu_type;
	}
	public String getWeb_url() {
		return web_url;
	}
	public void setAndroid_class(String android_class) {
		this.android_class = android_class;
	}
	public void setMenu_icon(String menu_icon) {
		this.menu_icon = menu_icon;
	}
	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}
	public void setMenu_type(String menu_type) {
		this.menu_type = menu_type;
	}
	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}
	

}
