/*
 * Adds a network code and a detail message, both strings, on top of CommonResult, with a fixed
 * serialization id.
 */
package com.zentaria.iportal.bean;

public class NetWorkResult extends CommonResult {
	
	private static final long serialVersionUID = 2075375756596309877L;

	private String msgDetail;
	
	private String netWorkCode;

	public String getMsgDetail() {
		return msgDetail;
	}

	public String getNetWorkCode() {
		return netWorkCode;
	}

	public void setMsgDetail(String msgDetail) {
		this.msgDetail = msgDetail;
	}

	public void setNetWorkCode(String netWorkCode) {
		this.netWorkCode = netWorkCode;
	}
	

}
