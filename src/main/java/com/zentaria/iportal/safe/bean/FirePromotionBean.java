/*
 * Result type extending CommonResult with a list of fire promotion items, held exactly as passed
 * to the setter.
 */
package com.zentaria.iportal.safe.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FirePromotionBean extends CommonResult{

	private static final long serialVersionUID = 1L;

	private List<FirePromotionItemBean> list;

	public List<FirePromotionItemBean> getList() {
		return list;
	}

	public void setList(List<FirePromotionItemBean> list) {
		this.list = list;
	}
	
	
}
