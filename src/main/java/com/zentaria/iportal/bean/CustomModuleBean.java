/*
 * Groups menu items under one titled module with a type, and keeps the selected and unselected
 * colors as strings. CustomMenuListResult keeps a list of these, and each one holds its own list
 * of CustomMenuItem.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 自定义菜单列表的大条目
 *
 */
public class CustomModuleBean {

	private List<CustomMenuItem> customMenuItems;
	// 未选中颜色
	private String deselectColor;
	// 选中颜色
	private String selectColor;
	private String title;
	private String type;

	/**
	 * Returns the stored list itself, so callers that add or remove items change this module.
	 */
	public List<CustomMenuItem> getCustomMenuItems() {
		return customMenuItems;
	}

	public String getDeselectColor() {
		return deselectColor;
	}

	public String getSelectColor() {
		return selectColor;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setCustomMenuItems(List<CustomMenuItem> customMenuItems) {
		this.customMenuItems = customMenuItems;
	}

	public void setDeselectColor(String deselectColor) {
		this.deselectColor = deselectColor;
	}

	public void setSelectColor(String selectColor) {
		this.selectColor = selectColor;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

}
