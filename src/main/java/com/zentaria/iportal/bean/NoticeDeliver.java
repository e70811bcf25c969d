/*
 * Carries a notice page on top of CommonResult as three independent lists: BannerDetail banners,
 * NoticeDeliverDetail notices and NoticeDeliverLoadPic pictures. Each list is null until its
 * setter is called and keeps the reference passed in.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class NoticeDeliver extends CommonResult{

	private List<BannerDetail> bannerDetails ;
	private List<NoticeDeliverDetail> detailList;
	private List<NoticeDeliverLoadPic> loadList;
	
	public List<BannerDetail> getBannerDetails() {
		return bannerDetails;
	}
	public List<NoticeDeliverDetail> getDetailList() {
		return detailList;
	}
	public List<NoticeDeliverLoadPic> getLoadList() {
		return loadList;
	}
	public void setBannerDetails(List<BannerDetail> bannerDetails) {
		this.bannerDetails = bannerDetails;
	}
	public void setDetailList(List<NoticeDeliverDetail> detailList) {
		this.detailList = detailList;
	}
	public void setLoadList(List<NoticeDeliverLoadPic> loadList) {
		this.loadList = loadList;
	}
}
