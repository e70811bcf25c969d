/*
 * Result object carrying a list of BannerItem entries on top of CommonResult.
 */
package com.zentaria.iportal.lovereading.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LoveReadingBannerInfo extends CommonResult {

	private static final long serialVersionUID = 1L;
	private List<BannerItem> bannerDetails;

	public List<BannerItem> getBannerDetails() {
		return bannerDetails;
	}

	public void setBannerDetails(List<BannerItem> bannerDetails) {
		this.bannerDetails = bannerDetails;
	}

	/**
	 * Inner, non-static class, so creating one needs an enclosing LoveReadingBannerInfo instance;
	 * fill sets all three public fields in one call.
	 */
	public class BannerItem {
		public String id;
		public String title;
		public String picture;

		public void fill(String id, String title, String picture) {
			this.id = id;
			this.title = title;
			this.picture = picture;
		}

	}

}
