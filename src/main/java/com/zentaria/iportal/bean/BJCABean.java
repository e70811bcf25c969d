/*
 * Extends CommonResult with a result code, a result message and a redirect URL. These are plain
 * strings that stay null until set, and they sit beside whatever status CommonResult carries.
 */
package com.zentaria.iportal.bean;

/**
 * CA部分 bjca 返回类型
 * 
 */
public class BJCABean extends CommonResult {
	private String resultCode;
	private String resultMsg;
	private String redirectUrl;

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

}
