/*
 * Result object carrying a list of ManageOrderList rows on top of the CommonResult fields.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class ManageOrder extends CommonResult{

	private List<ManageOrderList> list;

	public List<ManageOrderList> getList() {
		return list;
	}

	public void setList(List<ManageOrderList> list) {
		this.list = list;
	}
	
}
