/*
 * Result object holding a web address string and a list of RepairListItem rows, on top of the
 * CommonResult fields.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class RepairList extends CommonResult{

	private String webUrl;
	private List<RepairListItem> list;
	public List<RepairListItem> getList() {
		return list;
	}
	public String getWebUrl() {
		return webUrl;
	}
	public void setList(List<RepairListItem> list) {
		this.list = list;
	}
	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}
}
