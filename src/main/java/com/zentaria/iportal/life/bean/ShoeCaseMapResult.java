/*
 * Wraps a status, a message and a list of Area entries; the list is null until setAreaList is
 * called.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

/**
 * 资料维护-鞋柜位置列表
 *
 */
public class ShoeCaseMapResult {
	
	/**
	 * "isOk":"",
			"msg":"",
			"areaList":[]
	 */
	private String isOk;
	private String msg;
	/**
	 * Area is a same-package type, so no import is needed.
	 */
	private List<Area> areaList;
	
	

	public List<Area> getAreaList() {
		return areaList;
	}
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public void setAreaList(List<Area> areaList) {
		this.areaList = areaList;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
