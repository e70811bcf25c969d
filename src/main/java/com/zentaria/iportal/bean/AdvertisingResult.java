package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 广告Item model
 * 
 */
public class AdvertisingResult extends CommonResult {

	/**
	 * Null until set; a response without the list leaves it null, not empty.
	 */
	private List<AdvertisingItemResult> list;

	/**
	 * 获取list
	 *
	 * @return list list
	 */
	public List<AdvertisingItemResult> getList() {
		return list;
	}

	/**
	 * 设置list
	 *
	 * @param list list
	 */
	public void setList(List<AdvertisingItemResult> list) {
		this.list = list;
	}

}
