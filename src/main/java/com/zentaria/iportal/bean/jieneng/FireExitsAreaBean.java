/*
 * One named area in a three-level tree: it holds a list of FireExitsbulidBean, each of which holds
 * floors, and the list is stored as given rather than copied.
 */
package com.zentaria.iportal.bean.jieneng;

import java.util.List;

/**
 * 分区
 */
public class FireExitsAreaBean {
	private String areaName;
	private List<FireExitsbulidBean> buildList;

	public String getAreaName() {
		return areaName;
	}

	public List<FireExitsbulidBean> getBuildList() {
		return buildList;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setBuildList(List<FireExitsbulidBean> buildList) {
		this.buildList = buildList;
	}

}
