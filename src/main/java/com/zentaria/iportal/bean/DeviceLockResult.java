/*
 * Adds a DeviceLockInfo list to what CommonResult carries.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class DeviceLockResult extends CommonResult{
	
	List<DeviceLockInfo> deviceResult;

	public List<DeviceLockInfo> getDeviceResult() {
		return deviceResult;
	}

	/**
	 * Keeps the caller's list reference; null is accepted.
	 */
	public void setDeviceResult(List<DeviceLockInfo> deviceResult) {
		this.deviceResult = deviceResult;
	}
	

}
