/*
 * Adds a list of MotherSeatItemBean entries to CommonResult; getList returns the very list passed
 * to setList, so changes made through either reference are shared.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/*********************************************
 * 获取母婴座位状态 Bean
 *
 */
public class MotherSeatBean extends CommonResult {

	private List<MotherSeatItemBean> list;

	public List<MotherSeatItemBean> getList() {
		return list;
	}

	public void setList(List<MotherSeatItemBean> list) {
		this.list = list;
	}

}
