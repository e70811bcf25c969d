/*
 * Adds a list of CardInfoItemBean rows to the fields inherited from CommonResult; the list stays
 * null until set.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class CardInfoBean extends CommonResult {

	private List<CardInfoItemBean> list;

	public List<CardInfoItemBean> getList() {
		return list;
	}

	public void setList(List<CardInfoItemBean> list) {
		this.list = list;
	}
	
}
