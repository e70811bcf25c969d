/*
 * Carries a list of FactoryItemBean entries alongside the fields inherited from CommonResult; the
 * setter stores the given list reference as is, without copying it.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FactoryBean extends CommonResult {
	private static final long serialVersionUID = 1L;
	private List<FactoryItemBean> list;

	public List<FactoryItemBean> getList() {
		return list;
	}

	public void setList(List<FactoryItemBean> list) {
		this.list = list;
	}
}
