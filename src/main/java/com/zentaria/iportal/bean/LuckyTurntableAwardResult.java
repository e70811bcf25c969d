/*
 * Wraps the outcome of a draw: a CommonResult subclass that adds a service address and one
 * LuckyTurntableAwardResultInfo, both set and read without checks.
 */
package com.zentaria.iportal.bean;

public class LuckyTurntableAwardResult extends CommonResult {
	private String serviceIp;
	private LuckyTurntableAwardResultInfo luckyTurntableAwardResultInfo;

	public LuckyTurntableAwardResultInfo getLuckyTurntableAwardResultInfo() {
		return luckyTurntableAwardResultInfo;
	}

	public String getServiceIp() {
		return serviceIp;
	}

	public void setLuckyTurntableAwardResultInfo(LuckyTurntableAwardResultInfo luckyTurntableAwardResultInfo) {
		this.luckyTurntableAwardResultInfo = luckyTurntableAwardResultInfo;
	}

	public void setServiceIp(String serviceIp) {
		this.serviceIp = serviceIp;
	}

	@Override
	public String toString() {
		// The nested info prints through its own toString, so a null info shows as null and a set
		// one expands to its bracketed field list.
		return "LuckyTurntableAwardResult [serviceIp=" + serviceIp + ", luckyTurntableAwardResultInfo=" + luckyTurntableAwardResultInfo + "]";
	}
}
