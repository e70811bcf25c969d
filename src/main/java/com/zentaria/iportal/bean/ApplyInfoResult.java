/*
 * Groups GridViewItemInfo items under a group ID and a group title, with plain accessors and no
 * checks.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * [申请bean] <BR>
 * 
 */
public class ApplyInfoResult {
	/**
	 * Null until setGridViewItemInfos is called. The setter keeps the given list by reference.
	 */
	private List<GridViewItemInfo> gridViewItemInfos;
	private String groupID;
	private String  groupTitle;
	public List<GridViewItemInfo> getGridViewItemInfos() {
		return gridViewItemInfos;
	}
	public String getGroupID() {
		return groupID;
	}
	public String getGroupTitle() {
		return groupTitle;
	}
	public void setGridViewItemInfos(List<GridViewItemInfo> gridViewItemInfos) {
		this.gridViewItemInfos = gridViewItemInfos;
	}
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}
}
