/*
 * Extends CommonResult with a list of ActivityRecordList entries and a server_ip string; both are
 * plain fields, null until set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class GetActivityRecordResult extends CommonResult {

	private List<ActivityRecordList> activityRecords;
	private String server_ip;
	
	public List<ActivityRecordList> getActivityRecords() {
		return activityRecords;
	}

	public void setActivityRecords(List<ActivityRecordList> activityRecords) {
		this.activityRecords = activityRecords;
	}

	/**
	 * The underscore in server_ip carries into the accessor names getServer_ip and setServer_ip.
	 */
	public String getServer_ip() {
		return server_ip;
	}

	public void setServer_ip(String server_ip) {
		this.server_ip = server_ip;
	}
}
