/*
 * Wraps a list of DormAreaBean entries in a CommonResult subclass and exposes it through a getter
 * and setter.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeDormitoryPlanBean extends CommonResult {

	private static final long serialVersionUID = 1L;
	private List<DormAreaBean> dormAreaBean_list;

	public List<DormAreaBean> getDormAreaBean_list() {
		return dormAreaBean_list;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show up through the
	 * getter; null is accepted and returned unchanged.
	 */
	public void setDormAreaBean_list(List<DormAreaBean> dormAreaBean_list) {
		this.dormAreaBean_list = dormAreaBean_list;
	}

}
