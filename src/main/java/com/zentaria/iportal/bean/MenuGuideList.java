/*
 * Holds a menu reply: a list of TMenuGuide entries, group and tab-bar lists, and a refresh code
 * string, with each setter storing its argument as given.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class MenuGuideList extends CommonResult {
	private List<TMenuGuide> list;

	public List<TMenuGuide> getList() {
		return list;
	}

	public void setList(List<TMenuGuide> list) {
		this.list = list;
	}

	/** The same menu list under the name of the GetMenuListResult parser. */
	public void setMenuList(List<TMenuGuide> menuList) {
		// Writes the same field as setList, so whichever of the two setters runs last decides what
		// getList returns.
		this.list = menuList;
	}

	private List<TMenuGroup> groupList;
	private List<TMenuTabBar> menuTabBars;
	/**
	 * Kept as an opaque string; this class neither parses nor compares it.
	 */
	private String refreshCode;

	public List<TMenuGroup> getGroupList() {
		return groupList;
	}

	public void setGroupList(List<TMenuGroup> groupList) {
		this.groupList = groupList;
	}

	public List<TMenuTabBar> getMenuTabBars() {
		return menuTabBars;
	}

	public void setMenuTabBars(List<TMenuTabBar> menuTabBars) {
		this.menuTabBars = menuTabBars;
	}

	public String getRefreshCode() {
		return refreshCode;
	}

	public void setRefreshCode(String refreshCode) {
		this.refreshCode = refreshCode;
	}
}
