/*
 * Wraps a status, a message and a list of ShoeBoxMenu entries; the list is null, not empty, when
 * it was never set.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

/**
 * 资料维护-鞋柜菜单项返回结果
 *
 */
public class ShoeBoxMenuResult {

	/**
	 * isOk":"",
	 * msg":"",
	 *  boxMenuList":[]
	 */
	
	private String isOk;
	private String msg;
	/**
	 * Entries keep the order they were set in; nothing here sorts or filters them.
	 */
	private List<ShoeBoxMenu> boxMenuList;
	
	public List<ShoeBoxMenu> getBoxMenuList() {
		return boxMenuList;
	}
	
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public void setBoxMenuList(List<ShoeBoxMenu> boxMenuList) {
		this.boxMenuList = boxMenuList;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
