/*
 * Serializable record of six capitalized string fields plus a selected marker, with plain getters
 * and setters and no validation.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HomeMoudleTypeItemBean implements Serializable{
	private String Id;
	private String LinkType;
	private String MenuId;
	/**
	 * Port is a string, and nothing here parses or range-checks it.
	 */
	private String Port;
	private String Title;
	private String Url;

	/**
	 * Starts as "0" in every new instance, whereas the other fields start as null; setSelected can
	 * overwrite it with any string, including null.
	 */
	private String selected = "0";

	public String getId() {
		return Id;
	}

	public String getLinkType() {
		return LinkType;
	}

	public String getMenuId() {
		return MenuId;
	}

	public String getPort() {
		return Port;
	}

	public String getSelected() {
		return selected;
	}

	public String getTitle() {
		return Title;
	}

	public String getUrl() {
		return Url;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setLinkType(String linkType) {
		LinkType = linkType;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public void setPort(String port) {
		Port = port;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
