/*
 * Adds a server_ip string and a list of ActivityEnrollItemDetail to whatever CommonResult holds.
 * The getter returns the stored list itself, so changes made through it show in this object.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class IWantEnrollActivityItem extends CommonResult {
	private String server_ip;
	private List<ActivityEnrollItemDetail> activityItems;

	public List<ActivityEnrollItemDetail> getActivityItems() {
		return activityItems;
	}

	public String getServer_ip() {
		return server_ip;
	}

	public void setActivityItems(List<ActivityEnrollItemDetail> activityItems) {
		this.activityItems = activityItems;
	}

	public void setServer_ip(String server_ip) {
		this.server_ip = server_ip;
	}
}
