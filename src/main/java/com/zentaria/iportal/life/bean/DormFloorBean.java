/*
 * Third level of the dorm tree: one floor's name and the list of DormTypeBean leaves under it,
 * both null until their setters run.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

public class DormFloorBean {
	private String dormFloorName;
	private List<DormTypeBean> dromType_list;
	public String getDormFloorName() {
		return dormFloorName;
	}
	public List<DormTypeBean> getDromType_list() {
		return dromType_list;
	}
	public void setDormFloorName(String dormFloorName) {
		this.dormFloorName = dormFloorName;
	}
	public void setDromType_list(List<DormTypeBean> dromType_list) {
		this.dromType_list = dromType_list;
	}
}
