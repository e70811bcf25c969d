/*
 * Extends CommonResult with a list of SubsidyItemBean entries and a status string for the list as
 * a whole, both null until set.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SubsidyBean extends CommonResult {
	private List<SubsidyItemBean> list;
	private String status;

	public List<SubsidyItemBean> getList() {
		return list;
	}

	public String getStatus() {
		return status;
	}

	public void setList(List<SubsidyItemBean> list) {
		this.list = list;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
