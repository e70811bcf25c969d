/*
 * One entry in a PoliceNousBean list: twelve string fields read and written with no checks. The
 * fields mirror ChildListBean, with abs and senesType where that class has desc and type, so
 * copying between the two needs those two fields mapped by hand.
 */
package com.zentaria.iportal.bean.jieneng;

public class PoliceNousItemBean {

	private String id;
	/**
	 * No code here links this string to the senseTypeItem values in PoliceNousTypeItem.
	 */
	private String senesType;
	private String abs;
	private String detailUrl;
	private String publishDate;
	/**
	 * The counts are strings; parse them before arithmetic and allow for null.
	 */
	private String readCount;
	private String praiseCount;
	private String isShare;
	private String shareTitle;
	private String shareIcon;
	private String shareDesc;
	/**
	 * isPraise is also a string, so this class does not fix its accepted values.
	 */
	private String isPraise;

	public String getAbs() {
		return abs;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public String getId() {
		return id;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public String getIsShare() {
		return isShare;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getReadCount() {
		return readCount;
	}

	public String getSenesType() {
		return senesType;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public String getShareIcon() {
		return shareIcon;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setAbs(String abs) {
		this.abs = abs;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public void setSenesType(String senesType) {
		this.senesType = senesType;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public void setShareIcon(String shareIcon) {
		this.shareIcon = shareIcon;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}
	
	
	
}
