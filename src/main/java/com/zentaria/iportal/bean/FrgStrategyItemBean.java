/*
 * Holds one strategy item as four strings (title, title icon, big picture url and nenu), with
 * plain accessors and no defaults. Any field read before it is set returns null.
 */
package com.zentaria.iportal.bean;

public class FrgStrategyItemBean {
	private String title;
	private String titleIcon;
	private String bigPicUrl;
	private String nenu;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitleIcon() {
		return titleIcon;
	}
	public void setTitleIcon(String titleIcon) {
		this.titleIcon = titleIcon;
	}
	public String getBigPicUrl() {
		return bigPicUrl;
	}
	public void setBigPicUrl(String bigPicUrl) {
		this.bigPicUrl = bigPicUrl;
	}
	public String getNenu() {
		return nenu;
	}
	public void setNenu(String nenu) {
		this.nenu = nenu;
	}
	 
}
