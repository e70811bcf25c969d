/*
 * Adds a list of BannerDetail entries to CommonResult, exposed through two getter and setter pairs
 * that both read and write the single bannerDetails field.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class BannerListResult extends CommonResult{
	private List<BannerDetail> bannerDetails;
	
	public List<BannerDetail> getBannerDetails() {
		return bannerDetails;
	}
	public void setBannerDetails(List<BannerDetail> bannerDetails) {
		this.bannerDetails = bannerDetails;
	}
	
	
	
	@Override
	public String toString() {
		return "BannerListResult [bannerDetails=" + bannerDetails + "]";
	}
	
	public class TAG{
		public static final String FLAG = "GetBannerInfoResult";
		public static final String  MOUDLE_AD_FLAG ="GetAdvertistInfoResult";
	}

	/** The banners under the parsers' name: the same list as getBannerDetails(). */
	public List<BannerDetail> getList() {
		return bannerDetails;
	}

	/**
	 * Replaces the same field as setBannerDetails, so whichever of the two setters runs last
	 * decides the list.
	 */
	public void setList(List<BannerDetail> list) {
		this.bannerDetails = list;
	}
}
