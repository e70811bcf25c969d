/*
 * Top level of a four-level tree. A dorm area holds its name and DormBulidBean entries, each
 * building holds DormFloorBean entries, and each floor holds DormTypeBean leaves.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

public class DormAreaBean {
	private String dormAreaName;
	private List<DormBulidBean> dormBulid_list;
	public String getDormAreaName() {
		return dormAreaName;
	}
	public List<DormBulidBean> getDormBulid_list() {
		return dormBulid_list;
	}
	public void setDormAreaName(String dormAreaName) {
		this.dormAreaName = dormAreaName;
	}
	public void setDormBulid_list(List<DormBulidBean> dormBulid_list) {
		this.dormBulid_list = dormBulid_list;
	}
}
