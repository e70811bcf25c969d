/*
 * Extends CommonResult with two lists: LifeWalkBaseBean entries, the same base type the clothing
 * and home beans carry, and LifeFoodItemBean rows. Both lists are stored by reference and are null
 * until set.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeFoodBean extends CommonResult {
	/**
	 * 美食/休闲
	 */
	private static final long serialVersionUID = 1L;
	private List<LifeWalkBaseBean> baseList;
	private List<LifeFoodItemBean> list;
	public List<LifeWalkBaseBean> getBaseList() {
		return baseList;
	}
	public List<LifeFoodItemBean> getList() {
		return list;
	}
	public void setBaseList(List<LifeWalkBaseBean> baseList) {
		this.baseList = baseList;
	}
	public void setList(List<LifeFoodItemBean> list) {
		this.list = list;
	}
	
	
}
