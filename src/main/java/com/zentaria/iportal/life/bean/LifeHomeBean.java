/*
 * Extends CommonResult with a list of LifeHomeItemBean icon entries, plus a factory picture string
 * and a home URL string.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeHomeBean extends CommonResult {
	/**
	 * 园区地图及生活指南  
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stored by reference, so a caller that keeps the list it passed in can still change what
	 * getList returns.
	 */
	private List<LifeHomeItemBean> list;
	private String factoryPic;
	private String homeURL;
	public List<LifeHomeItemBean> getList() {
		return list;
	}
	public String getFactoryPic() {
		return factoryPic;
	}
	public String getHomeURL() {
		return homeURL;
	}
	public void setList(List<LifeHomeItemBean> list) {
		this.list = list;
	}
	public void setFactoryPic(String factoryPic) {
		this.factoryPic = factoryPic;
	}
	public void setHomeURL(String homeURL) {
		this.homeURL = homeURL;
	} 

}
