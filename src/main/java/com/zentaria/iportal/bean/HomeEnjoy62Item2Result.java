/*
 * Serializable holder of display strings plus a list of HomeEnjoy62ItemItem2Result children,
 * forming the level under HomeEnjoy62Result.list2; accessors store and return values unchanged.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

public class HomeEnjoy62Item2Result implements Serializable {
	/**
	 * ClockCnt and PointsTtl are strings, and no parsing happens here.
	 */
	private String ClockCnt;
	private String DataId; // 数据ID
	private String PointsTtl;

	private String ShowName; // 显示名称
	private String ShowType;
	/**
	 * Serializing this object succeeds only if the list implementation assigned here is itself
	 * serializable; the element type is.
	 */
	private List<HomeEnjoy62ItemItem2Result> list;

	public String getClockCnt() {
		return ClockCnt;
	}

	public String getDataId() {
		return DataId;
	}

	public List<HomeEnjoy62ItemItem2Result> getList() {
		return list;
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

	public void setClockCnt(String clockCnt) {
		ClockCnt = clockCnt;
	}

	public void setDataId(String dataId) {
		DataId = dataId;
	}

	public void setList(List<HomeEnjoy62ItemItem2Result> list) {
		this.list = list;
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
}
