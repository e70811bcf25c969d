/*
 * Result holder extending CommonResult that pairs several display strings with a list of
 * LifeResiceRepairItem groups. Each group nests its own list of LifeResiceRepairList entries.
 * Values are stored as given, and pageStatus is plain text, so any status check compares strings.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeResiceRepair extends CommonResult{


	private static final long serialVersionUID = 1L;
	private String descUrl;
	private String exceptionDesc;
	/**
	 * Stays null until setList is called, so getList can return null. The setter keeps the
	 * caller's list reference rather than a copy.
	 */
	private List<LifeResiceRepairItem> list;
	private String pageStatus;
	private String picUrl;
	private String telephone;
	
	public LifeResiceRepair(){
		
	}

	public String getDescUrl() {
		return descUrl;
	}

	public String getExceptionDesc() {
		return exceptionDesc;
	}

	public List<LifeResiceRepairItem> getList() {
		return list;
	}

	public String getPageStatus() {
		return pageStatus;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setDescUrl(String descUrl) {
		this.descUrl = descUrl;
	}

	public void setExceptionDesc(String exceptionDesc) {
		this.exceptionDesc = exceptionDesc;
	}

	public void setList(List<LifeResiceRepairItem> list) {
		this.list = list;
	}

	public void setPageStatus(String pageStatus) {
		this.pageStatus = pageStatus;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	
}
