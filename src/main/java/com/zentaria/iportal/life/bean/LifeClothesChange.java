/*
 * Extends CommonResult with the options for a clothing exchange: a list of sites, a list of types,
 * and a description string and a URL string. Each list keeps the reference passed to its setter.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeClothesChange  extends CommonResult{
	private static final long serialVersionUID = 1L;
	/**
	 * Each entry is a LifeClothesChangeSiteList. This list and typeList may be null if their
	 * setters never ran, so check them before iterating.
	 */
	private List<LifeClothesChangeSiteList> siteList;
	private List<LifeClothesChangeTypeList> typeList;
	 private String changeDesc;
	 private String changeUrl;
	 
	public String getChangeDesc() {
		return changeDesc;
	}
	public String getChangeUrl() {
		return changeUrl;
	}
	public List<LifeClothesChangeSiteList> getSiteList() {
		return siteList;
	}
	public List<LifeClothesChangeTypeList> getTypeList() {
		return typeList;
	}
	public void setChangeDesc(String changeDesc) {
		this.changeDesc = changeDesc;
	}
	public void setChangeUrl(String changeUrl) {
		this.changeUrl = changeUrl;
	}
	public void setSiteList(List<LifeClothesChangeSiteList> siteList) {
		this.siteList = siteList;
	}
	public void setTypeList(List<LifeClothesChangeTypeList> typeList) {
		this.typeList = typeList;
	}
	 
}
