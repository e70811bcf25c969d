/*
 * Holds the reply for the custom menu: a success flag, a message, a site string and the list of
 * CustomModuleBean groups, each of which holds its own menu items.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 自定义菜单列表
 *
 */
public class CustomMenuListResult {

	private String isOk;
	private List<CustomModuleBean> moduleList;
	private String msg;
	private String site;

	public String getIsOk() {
		return isOk;
	}

	public List<CustomModuleBean> getModuleList() {
		return moduleList;
	}

	public String getMsg() {
		return msg;
	}

	public String getSite() {
		return site;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setModuleList(List<CustomModuleBean> moduleList) {
		this.moduleList = moduleList;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSite(String site) {
		this.site = site;
	}

}
