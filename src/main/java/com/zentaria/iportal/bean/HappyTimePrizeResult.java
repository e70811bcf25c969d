/*
 * Adds a HappyTimePrizeInfo list to the CommonResult fields.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HappyTimePrizeResult extends CommonResult {
	
	/**
	 * Package-private, so classes in this package can read it directly.
	 */
	List<HappyTimePrizeInfo>  happyTimePirzeInfo_lsit;

	public List<HappyTimePrizeInfo> getHappyTimePirzeInfo_lsit() {
		return happyTimePirzeInfo_lsit;
	}

	public void setHappyTimePirzeInfo_lsit(
			List<HappyTimePrizeInfo> happyTimePirzeInfo_lsit) {
		this.happyTimePirzeInfo_lsit = happyTimePirzeInfo_lsit;
	}
	
	
	
	


}
