/*
 * Extends CommonResult with a list of SubsidyAgreeItemBean entries, stored and returned by
 * reference.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SubsidyAgreeBean extends CommonResult {
	private List<SubsidyAgreeItemBean> list;

	public List<SubsidyAgreeItemBean> getList() {
		return list;
	}

	public void setList(List<SubsidyAgreeItemBean> list) {
		this.list = list;
	}
}
