/*
 * Result object that adds a list of LoveReadingActivityInfo entries to the fields of CommonResult;
 * the list is null until set and is stored and returned exactly as given.
 */
package com.zentaria.iportal.lovereading.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LoveReadingActivityResult extends CommonResult {

	private static final long serialVersionUID = 1L;
	private List<LoveReadingActivityInfo> loveReadingActivityInfo_list;

	public List<LoveReadingActivityInfo> getLoveReadingActivityInfo_list() {
		return loveReadingActivityInfo_list;
	}

	public void setLoveReadingActivityInfo_list(List<LoveReadingActivityInfo> loveReadingActivityInfo_list) {
		this.loveReadingActivityInfo_list = loveReadingActivityInfo_list;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
