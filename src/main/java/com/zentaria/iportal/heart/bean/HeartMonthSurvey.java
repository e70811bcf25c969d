/*
 * Carries the monthly prompt text and a string flag for whether to send it, on top of
 * CommonResult.
 */
package com.zentaria.iportal.heart.bean;

import com.zentaria.iportal.bean.CommonResult;

public class HeartMonthSurvey extends CommonResult {
	
	private static final long serialVersionUID = 1L;
	
	private String monthTip; //: 月度提示内容
	/**
	 * Kept as a string; no value is checked here.
	 */
	private String flag;   //: 是否发送提示的标志
	public String getFlag() {
		return flag;
	}
	public String getMonthTip() {
		return monthTip;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setMonthTip(String monthTip) {
		this.monthTip = monthTip;
	}
}
