/*
 * Adds a list of GetYear entries to the CommonResult fields.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetYearIncomeResult extends CommonResult{

	private static final long serialVersionUID = 1L;
	
	private List<GetYear> list;

	public List<GetYear> getList() {
		return list;
	}

	/**
	 * Stores the reference unchanged.
	 */
	public void setList(List<GetYear> list) {
		this.list = list;
	}
	
}
