/*
 * Carries banner entries alongside the fields inherited from CommonResult; each BannerDetail gets
 * its six String fields from one setBannerDetail call.
 */
package com.zentaria.iportal.microclass.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class BannerInfo extends CommonResult {
	private List<BannerDetail> bannerDetails;

	public List<BannerDetail> getBannerDetails() {
		return bannerDetails;
	}

	public void setBannerDetails(List<BannerDetail> bannerDetails) {
		this.bannerDetails = bannerDetails;
	}

	/**
	 * Not static, so instances need an enclosing BannerInfo, as in info.new BannerDetail().
	 */
	public class BannerDetail {
		public String classId;
		public String linkUrl;
		public String picUrl;
		public String dataId;
		public String isCollect;
		public String schId;
		public void setBannerDetail(String classId,String linkUrl,String picUrl,String dataId,String isCollect,String schId) {
			this.classId=classId;
			this.linkUrl=linkUrl;
			this.picUrl=picUrl;
			this.dataId=dataId;
			this.isCollect=isCollect;
			this.schId=schId;
		}
	}
}
