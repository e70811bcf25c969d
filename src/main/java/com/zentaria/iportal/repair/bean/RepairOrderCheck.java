/*
 * Result object for rating an order. It holds three default score strings and two lists, rated
 * items in RepairOrderDetailList and progress steps in RepairOrderDetailList2, on top of the
 * CommonResult fields.
 */
package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class RepairOrderCheck extends CommonResult{

	/**
	 * The defaults are strings; a rating control needs them parsed before use.
	 */
	private String defScoreEffect;
	private String defScoreTime;
	private String defScoreService;
	private List<RepairOrderDetailList> list;
	/**
	 * Same step type as RepairOrderDetail.list, so one step view can show both.
	 */
	private List<RepairOrderDetailList2> list2;
	public String getDefScoreEffect() {
		return defScoreEffect;
	}
	public String getDefScoreService() {
		return defScoreService;
	}
	public String getDefScoreTime() {
		return defScoreTime;
	}
	public List<RepairOrderDetailList> getList() {
		return list;
	}
	public List<RepairOrderDetailList2> getList2() {
		return list2;
	}
	public void setDefScoreEffect(String defScoreEffect) {
		this.defScoreEffect = defScoreEffect;
	}
	public void setDefScoreService(String defScoreService) {
		this.defScoreService = defScoreService;
	}
	public void setDefScoreTime(String defScoreTime) {
		this.defScoreTime = defScoreTime;
	}
	public void setList(List<RepairOrderDetailList> list) {
		this.list = list;
	}
	public void setList2(List<RepairOrderDetailList2> list2) {
		this.list2 = list2;
	}
	
	
}
