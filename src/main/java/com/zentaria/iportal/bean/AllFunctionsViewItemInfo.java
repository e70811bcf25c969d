/*
 * Menu section that pairs one group entry with the list of entries under it; its title comes from
 * that group entry.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 首页应用列表信息
 * 
 */
public class AllFunctionsViewItemInfo {

	private GridViewItemInfo gridViewItemInfo;

	private List<GridViewItemInfo> list;

	public GridViewItemInfo getGridViewItemInfo() {
		return gridViewItemInfo;
	}

	public List<GridViewItemInfo> getList() {
		return list;
	}

	public void setGridViewItemInfo(GridViewItemInfo gridViewItemInfo) {
		this.gridViewItemInfo = gridViewItemInfo;
	}

	public void setList(List<GridViewItemInfo> list) {
		this.list = list;
	}

	/** The section's title: the name of its group entry. */
	public String getFunctionTag() {
		// Null-safe: returns null when no group entry is set, rather than throwing.
		return gridViewItemInfo == null ? null : gridViewItemInfo.getMenuName();
	}
}
