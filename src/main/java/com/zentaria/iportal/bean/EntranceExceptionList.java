/*
 * A plain bean, not extending CommonResult, holding one row of four strings: effectiveTime, floor,
 * gateCentryName and status. The accessors do no conversion, so the time stays in whatever text
 * form it arrives in.
 */
package com.zentaria.iportal.bean;

public class EntranceExceptionList {

	private String effectiveTime;
	private String floor;
	private String gateCentryName;
	private String status;
	public String getEffectiveTime() {
		return effectiveTime;
	}
	public String getFloor() {
		return floor;
	}
	public String getGateCentryName() {
		return gateCentryName;
	}
	public String getStatus() {
		return status;
	}
	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setGateCentryName(String gateCentryName) {
		this.gateCentryName = gateCentryName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
