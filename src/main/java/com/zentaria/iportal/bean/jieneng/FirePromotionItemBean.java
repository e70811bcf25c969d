/*
 * One entry of a FirePromotionBean list: twelve string fields covering id, type, title, links,
 * date, counters and sharing, each set and read back as-is. Every field is a String, so nothing
 * here enforces a date format, numeric counts or flag values.
 */
package com.zentaria.iportal.bean.jieneng;

public class FirePromotionItemBean {

	private String id;
	private String promotionType;
	private String title;
	private String detailUrl;
	private String publishDate;
	private String iconUrl;
	/**
	 * readCount and praiseCount are strings, unlike the int counts in FirePromotion.ListBean;
	 * convert them before doing arithmetic, and expect null if they were never set.
	 */
	private String readCount;
	private String praiseCount;
	/**
	 * Unlike ChildListBean and PoliceNousItemBean, this class has no isPraise field, so code
	 * moving data between these beans has nothing to copy for it.
	 */
	private String isShare;
	private String shareTitle;
	private String shareIcon;
	private String shareDesc;


	public String getDetailUrl() {
		return detailUrl;
	}

	
	public String getIconUrl() {
		return iconUrl;
	}
	

	public String getId() {
		return id;
	}

	public String getIsShare() {
		return isShare;
	}

	public String getPraiseCount() {
		return praiseCount;
	}

	
	public String getPromotionType() {
		return promotionType;
	}


	public String getPublishDate() {
		return publishDate;
	}

	public String getReadCount() {
		return readCount;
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

	public String getTitle() {
		return title;
	}
	
	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public void setPromotionType(String promotionType) {
		this.promotionType = promotionType;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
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

	public void setTitle(String title) {
		this.title = title;
	}

}
