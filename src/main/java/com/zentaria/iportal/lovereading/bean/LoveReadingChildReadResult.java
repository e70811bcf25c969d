package com.zentaria.iportal.lovereading.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * Result wrapper adding a list of LoveReadingChildReadInfo entries to CommonResult; the list is null
 * until set.
 */
public class LoveReadingChildReadResult extends CommonResult {

	private static final long serialVersionUID = 1L;
	private List<LoveReadingChildReadInfo> loveReadingChildReadInfoList;

	public List<LoveReadingChildReadInfo> getLoveReadingChildReadInfoList() {
		return loveReadingChildReadInfoList;
	}

	public void setLoveReadingChildReadInfoList(List<LoveReadingChildReadInfo> loveReadingChildReadInfoList) {
		this.loveReadingChildReadInfoList = loveReadingChildReadInfoList;
	}

}
