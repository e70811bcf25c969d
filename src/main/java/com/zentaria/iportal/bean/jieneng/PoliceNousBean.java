/*
 * Wraps a PoliceNousItemBean list on top of CommonResult; setList keeps the caller's list
 * reference, and getList returns it unchanged.
 */
package com.zentaria.iportal.bean.jieneng;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class PoliceNousBean extends CommonResult {

	public List<PoliceNousItemBean> getList() {
		return list;
	}

	public void setList(List<PoliceNousItemBean> list) {
		this.list = list;
	}

	private static final long serialVersionUID = 1L;
	
	private List<PoliceNousItemBean> list;
	
	
}
