/*
 * Result bean that adds a list of prize record items to CommonResult.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 奖品记录
 */
public class LuckyTurntablePrizeRecords extends CommonResult{
	
	private List<LuckyTurntablePrizeRecordsItem> prizeItemList;


	public List<LuckyTurntablePrizeRecordsItem> getPrizeItemList() {
		return prizeItemList;
	}

	/**
	 * Keeps the given reference as is, with no null check.
	 */
	public void setPrizeItemList(List<LuckyTurntablePrizeRecordsItem> prizeItemList) {
		this.prizeItemList = prizeItemList;
	}


	

	
	
}
