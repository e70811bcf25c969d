/*
 * Serializable record for one entry of HomeEnjoy62Result.list, holding display, link and image
 * strings plus a list of HomeEnjoy62ItemItemResult children. It mirrors HomeEnjoy62Item2Result but
 * adds IconUrl, LinkTo, MenuId and TodayImageUrl, and its children are of a different type.
 * Accessors store and return values unchanged, so any of them may be null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class HomeEnjoy62ItemResult implements Serializable {
	private String ClockCnt;
	private String DataId; // 数据ID
	/**
	 * IconUrl and TodayImageUrl are independent strings, and nothing here chooses between them.
	 */
	private String IconUrl;

	private String LinkTo;
	private String MenuId;
	private String PointsTtl;
	private String ShowName;
	private String ShowType;
	private String TodayImageUrl;
	/**
	 * setList keeps the caller's list object itself, so later changes made through either
	 * reference show up through getList.
	 */
	private List<HomeEnjoy62ItemItemResult> list;

	public String getClockCnt() {
		return ClockCnt;
	}

	public String getDataId() {
		return DataId;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public String getLinkTo() {
		return LinkTo;
	}

	public List<HomeEnjoy62ItemItemResult> getList() {
		return list;
	}

	public String getMenuId() {
		return MenuId;
	}

	public String getPointsTtl() {
		return PointsTtl;
	}

	public String getShowName() {
		return ShowName;
	}

	public String getShowType() {
		return ShowType;
	}

	public String getTodayImageUrl() {
		return TodayImageUrl;
	}

	public void setClockCnt(String clockCnt) {
		ClockCnt = clockCnt;
	}

	public void setDataId(String dataId) {
		DataId = dataId;
	}

	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}

	public void setLinkTo(String linkTo) {
		LinkTo = linkTo;
	}

	public void setList(List<HomeEnjoy62ItemItemResult> list) {
		this.list = list;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public void setPointsTtl(String pointsTtl) {
		PointsTtl = pointsTtl;
	}

	public void setShowName(String showName) {
		ShowName = showName;
	}

	public void setShowType(String showType) {
		ShowType = showType;
	}

	public void setTodayImageUrl(String todayImageUrl) {
		TodayImageUrl = todayImageUrl;
	}
}
