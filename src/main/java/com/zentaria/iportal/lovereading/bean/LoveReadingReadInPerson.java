/*
 * Result object adding a list of LoveReadingBook2 entries to the fields of CommonResult.
 */
package com.zentaria.iportal.lovereading.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LoveReadingReadInPerson extends CommonResult {

	private static final long serialVersionUID = 1L;
	private List<LoveReadingBook2> loveReadingReadInPersonItems;

	public List<LoveReadingBook2> getLoveReadingReadInPersonItems() {
		return loveReadingReadInPersonItems;
	}

	/**
	 * Accepts a list of any LoveReadingBook2 subtype and stores a new ArrayList copy, so the
	 * caller's list and this one change independently; a null argument leaves the field null.
	 */
	public void setLoveReadingReadInPersonItems(List<? extends LoveReadingBook2> loveReadingReadInPersonItems) {
		this.loveReadingReadInPersonItems = loveReadingReadInPersonItems == null ? null
				: new java.util.ArrayList<LoveReadingBook2>(loveReadingReadInPersonItems);
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
