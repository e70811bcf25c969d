/*
 * Second level of the dorm tree: one building's name and its DormFloorBean list. The setter stores
 * the given list reference, so later changes to that list show through here.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

public class DormBulidBean {
	private String dormBulidName;
	private List<DormFloorBean> dormFloor_list;
	public String getDormBulidName() {
		return dormBulidName;
	}
	public List<DormFloorBean> getDormFloor_list() {
		return dormFloor_list;
	}
	public void setDormBulidName(String dormBulidName) {
		this.dormBulidName = dormBulidName;
	}
	public void setDormFloor_list(List<DormFloorBean> dormFloor_list) {
		this.dormFloor_list = dormFloor_list;
	}
}
