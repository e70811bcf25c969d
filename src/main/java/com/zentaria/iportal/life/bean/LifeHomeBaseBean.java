/*
 * Extends CommonResult with only a list of LifeWalkBaseBean entries, the same element type the
 * food and clothing beans carry; the list is null until set.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**主页的
 * 
 *
 */
public class LifeHomeBaseBean extends CommonResult {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 员工某些条件
	 */
	private List<LifeWalkBaseBean> baseList;

	public List<LifeWalkBaseBean> getBaseList() {
		return baseList;
	}

	public void setBaseList(List<LifeWalkBaseBean> baseList) {
		this.baseList = baseList;
	}
	
	
}
