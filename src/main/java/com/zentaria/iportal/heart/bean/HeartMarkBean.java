/*
 * Carries a points summary over a date range on top of CommonResult: start and end dates, total
 * money and total points.
 */
package com.zentaria.iportal.heart.bean;

import com.zentaria.iportal.bean.CommonResult;

public class HeartMarkBean extends CommonResult {

	private static final long serialVersionUID = 1L;

	/**
	 * Dates and totals are all strings, so callers parse or format them; nothing here checks them.
	 */
	private String startDate;
	private String endDate;
	private String totalMoney;
	private String totalPoint;

	public String getEndDate() {
		return endDate;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public String getTotalPoint() {
		return totalPoint;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	public void setTotalPoint(String totalPoint) {
		this.totalPoint = totalPoint;
	}
}
