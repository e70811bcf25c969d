/*
 * Holds a goods result on top of CommonResult: a maximum row count, a list of FormList
 * name-and-count pairs, and per-date groups of GoodsDateList.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class Goods extends CommonResult {
	
	private String maxRowCnt;
	private List<FormList> formList;
	/**
	 * Named dataList, unlike formList, with the accessors getDataList and setDataList.
	 */
	private List<GoodsDateList> dataList;
	
	public List<GoodsDateList> getDataList() {
		return dataList;
	}
	public List<FormList> getFormList() {
		return formList;
	}
	public String getMaxRowCnt() {
		return maxRowCnt;
	}
	public void setDataList(List<GoodsDateList> dataList) {
		this.dataList = dataList;
	}
	public void setFormList(List<FormList> formList) {
		this.formList = formList;
	}
	public void setMaxRowCnt(String maxRowCnt) {
		this.maxRowCnt = maxRowCnt;
	}

	

}
