/*
 * Extends CommonResult with a list of IntegralSignMoneyInfo entries, stored as given by the
 * setter.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class IntegralSignMoneyResult extends CommonResult {
	
	/**
	 * Stays null until the setter is called.
	 */
	private List<IntegralSignMoneyInfo> integralSignMoneyInfoList;

	public List<IntegralSignMoneyInfo> getIntegralSignMoneyInfoList() {
		return integralSignMoneyInfoList;
	}

	public void setIntegralSignMoneyInfoList(List<IntegralSignMoneyInfo> integralSignMoneyInfoList) {
		this.integralSignMoneyInfoList = integralSignMoneyInfoList;
	}
}
