/*
 * Middle level of the area tree: a bulidName string plus the FireExitsFloorBean list it holds,
 * kept by reference exactly as passed to the setter.
 */
package com.zentaria.iportal.bean.jieneng;

import java.util.List;

/**
 * 楼栋
 */
public class FireExitsbulidBean {
	private String bulidName;
	private List<FireExitsFloorBean> floorList;
	public String getBulidName() {
		return bulidName;
	}
	public List<FireExitsFloorBean> getFloorList() {
		return floorList;
	}
	public void setBulidName(String bulidName) {
		this.bulidName = bulidName;
	}
	public void setFloorList(List<FireExitsFloorBean> floorList) {
		this.floorList = floorList;
	}
	
}
