/*
 * Adds to CommonResult a menu id and a list of HomeNotice55ItemResult entries; getList returns the
 * same list reference that was set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeNotice55Result extends CommonResult {
	private List<HomeNotice55ItemResult> list;
	private String menuId;

	public List<HomeNotice55ItemResult> getList() {
		return list;
	}

	public String getMenuId() {
		return menuId;
	}

	public void setList(List<HomeNotice55ItemResult> list) {
		this.list = list;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}
}
