/*
 * Extends CommonResult with award and batch identifiers as strings plus a list of
 * EggAttAchItemBean entries; the list is null until setList is called, so readers should check it
 * before iterating.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class EggAttAchBean extends CommonResult {
	
	private String awardId;
	private String awardName;
	private String batchNo;
	private List<EggAttAchItemBean> list;
	public String getAwardId() {
		return awardId;
	}
	public String getAwardName() {
		return awardName;
	}
	public String getBatchNo() {
		return batchNo;
	}
	public List<EggAttAchItemBean> getList() {
		return list;
	}
	public void setAwardId(String awardId) {
		this.awardId = awardId;
	}
	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	public void setList(List<EggAttAchItemBean> list) {
		this.list = list;
	}
	
	

}
