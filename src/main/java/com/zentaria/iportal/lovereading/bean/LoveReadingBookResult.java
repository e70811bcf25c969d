/*
 * Result object adding a list of LoveReadingBook entries to the fields of CommonResult.
 */
package com.zentaria.iportal.lovereading.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LoveReadingBookResult extends CommonResult {

	private static final long serialVersionUID = 1L;
	private List<LoveReadingBook> loveReadingBookInfoList;

	public List<LoveReadingBook> getLoveReadingBookInfoList() {
		return loveReadingBookInfoList;
	}

	/**
	 * Accepts a list of any LoveReadingBook subtype and keeps a new ArrayList copy of it, so later
	 * changes to the passed list don't show here; null stays null.
	 */
	public void setLoveReadingBookInfoList(List<? extends LoveReadingBook> loveReadingBookInfoList) {
		this.loveReadingBookInfoList = loveReadingBookInfoList == null ? null
				: new java.util.ArrayList<LoveReadingBook>(loveReadingBookInfoList);
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
