package com.zentaria.iportal.lovereading.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

/**
 * Result wrapper adding a list of LoveReadingChildRead entries to CommonResult; the list is null
 * until set.
 */
public class LoveReadingChildReadResult extends CommonResult {

	private static final long serialVersionUID = 1L;
	private List<LoveReadingChildRead> loveReadingChildReadInfoList;

	public List<LoveReadingChildRead> getLoveReadingChildReadInfoList() {
		return loveReadingChildReadInfoList;
	}

	public void setLoveReadingChildReadInfoList(List<LoveReadingChildRead> loveReadingChildReadInfoList) {
		this.loveReadingChildReadInfoList = loveReadingChildReadInfoList;
	}

}
