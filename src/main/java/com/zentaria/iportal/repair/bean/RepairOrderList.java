/*
 * Result object carrying a list of RepairOrderListItem rows on top of the CommonResult fields.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class RepairOrderList extends CommonResult{

	private List<RepairOrderListItem> list;

	public List<RepairOrderListItem> getList() {
		return list;
	}

	public void setList(List<RepairOrderListItem> list) {
		this.list = list;
	}
	
}
