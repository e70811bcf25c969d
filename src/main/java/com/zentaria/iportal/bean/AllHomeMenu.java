/*
 * Home-menu container holding a single entry, a flat list of entries, and a list of sections, each
 * with its own group entry and items.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 首页应用列表信息
 * 
 */
public class AllHomeMenu {

	private GridViewItemInfo gridViewItemInfo;

	private List<GridViewItemInfo> gridViewItemInfos;

	/**
	 * Each section supplies its own title through getFunctionTag.
	 */
	private List<AllFunctionsViewItemInfo> list;

	public GridViewItemInfo getGridViewItemInfo() {
		return gridViewItemInfo;
	}

	public List<GridViewItemInfo> getGridViewItemInfos() {
		return gridViewItemInfos;
	}

	public List<AllFunctionsViewItemInfo> getList() {
		return list;
	}

	public void setGridViewItemInfo(GridViewItemInfo gridViewItemInfo) {
		this.gridViewItemInfo = gridViewItemInfo;
	}

	public void setGridViewItemInfos(List<GridViewItemInfo> gridViewItemInfos) {
		this.gridViewItemInfos = gridViewItemInfos;
	}

	public void setList(List<AllFunctionsViewItemInfo> list) {
		this.list = list;
	}
}
