/*
 * Activity lookup result: a list of activity entries plus the employee's name and number and a
 * server address, all kept as received.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 社团获取活动信息
 * 
 */
public class ActivityInfoItem extends CommonResult {

	/**
	 * The entry list is returned as stored and is null until set.
	 */
	private List<ActivityInfoDetail> activityInfoDetail;
	private String emp_name;
	private String emp_no;
	/**
	 * The server address is plain text, so nothing here checks its form.
	 */
	private String server_ip;

	public List<ActivityInfoDetail> getActivityInfoDetail() {
		return activityInfoDetail;
	}

	public String getEmp_name() {
		return emp_name;
	}

	public String getEmp_no() {
		return emp_no;
	}

	public String getServer_ip() {
		return server_ip;
	}

	public void setActivityInfoDetail(List<ActivityInfoDetail> activityInfoDetail) {
		this.activityInfoDetail = activityInfoDetail;
	}

	public void setEmp_name(String emp_name) {
		this.emp_name = emp_name;
	}

	public void setEmp_no(String emp_no) {
		this.emp_no = emp_no;
	}

	public void setServer_ip(String server_ip) {
		this.server_ip = server_ip;
	}
}
