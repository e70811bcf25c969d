/*
 * Stands alone rather than extending CommonResult, so it declares its own isOk and msg strings
 * beside the list of ActivityEnrollItemDetail items; the list is null until setItems is called.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class DropDownResult {
	
	private String isOk;
	
	private List<ActivityEnrollItemDetail> items;
	
	private String msg;

	public String getIsOk() {
		return isOk;
	}

	public List<ActivityEnrollItemDetail> getItems() {
		return items;
	}

	public String getMsg() {
		return msg;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setItems(List<ActivityEnrollItemDetail> items) {
		this.items = items;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	

}
