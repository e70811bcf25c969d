/*
 * Result holder extending CommonResult with three extra strings, picUrl, resttimes and winresult,
 * stored and returned unchanged by its accessors.
 */
package com.zentaria.iportal.bean;

public class HitEggResult extends CommonResult {
	/**
	 * Holds the same numeric value as the id in HitEggInit.
	 */
	private static final long serialVersionUID = -6306260464533137890L;
	private String picUrl;
	private String resttimes;
	private String winresult;

	public String getPicUrl() {
		return picUrl;
	}

	public String getResttimes() {
		return resttimes;
	}

	public String getWinresult() {
		return winresult;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setResttimes(String resttimes) {
		this.resttimes = resttimes;
	}

	public void setWinresult(String winresult) {
		this.winresult = winresult;
	}

}
