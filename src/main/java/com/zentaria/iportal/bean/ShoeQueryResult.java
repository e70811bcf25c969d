/*
 * Query result that adds a list of ShoeQueryResultDetail entries to whatever CommonResult carries.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class ShoeQueryResult extends CommonResult {
	private List<ShoeQueryResultDetail> shoeQueryResultList;

	public List<ShoeQueryResultDetail> getShoeQueryResultList() {
		return shoeQueryResultList;
	}

	/**
	 * Stores the reference itself, so no copy is made.
	 */
	public void setShoeQueryResultList(List<ShoeQueryResultDetail> shoeQueryResultList) {
		this.shoeQueryResultList = shoeQueryResultList;
	}

	
}
