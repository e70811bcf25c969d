/*
 * Adds to CommonResult a maxNum string and a list of FrgStrategyItemBean entries, both null until
 * set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class FrgStrategyBean extends CommonResult {
	
 
	private static final long serialVersionUID = 1L;
	/**
	 * list :
	 * maxNum :
	 */
	private String maxNum;
	/**
	 * title :
	 * titleIcon :
	 * bigPicUrl :
	 * nenu :
	 */
	private List<FrgStrategyItemBean> list;
	
	public List<FrgStrategyItemBean> getList() {
		return list;
	}
	public void setList(List<FrgStrategyItemBean> list) {
		this.list = list;
	}
	/**
	 * maxNum stays a string, so parse it before any numeric use.
	 */
	public String getMaxNum() {
		return maxNum;
	}
	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}  
	 
}
