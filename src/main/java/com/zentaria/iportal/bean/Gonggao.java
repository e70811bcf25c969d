/*
 * Holds one decoded server response: a menu ID, message, dialog type, template color and title,
 * server IP and an OK flag, plus a list of ListBean entries. Each ListBean describes one
 * displayable item through its section numbers, titles, colors, font sizes, iOS and Android link
 * targets, picture and share settings. Apart from plain getters and setters, the only logic is
 * ListBean's share-type getter, which turns null into an empty string. Only one field carries
 * Gson's SerializedName; the others have no annotation, so under Gson's default naming each is
 * matched by its exact field name, capital first letter included.
 */
package com.zentaria.iportal.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Gonggao {

	private String MenuId;
	private String Msg;
	private String DialogType;
	private String TemplateColor;
	private String TemplateTitle;
	private String ServerIP;
	/**
	 * Named List, like its own type: inside method bodies the bare name List means this field,
	 * while List<ListBean> in a declaration is read as a type, so java.util.List still resolves
	 * there.
	 */
	private List<ListBean> List;

	public String getDialogType() {
		return DialogType;
	}

	public String getIsOK() {
		return IsOK;
	}

	public List<ListBean> getList() {
		return List;
	}

	public String getMenuId() {
		return MenuId;
	}

	public String getMsg() {
		return Msg;
	}

	public String getServerIP() {
		return ServerIP;
	}

	public String getTemplateColor() {
		return TemplateColor;
	}

	public String getTemplateTitle() {
		return TemplateTitle;
	}

	public void setDialogType(String dialogType) {
		DialogType = dialogType;
	}

	public void setIsOK(String isOK) {
		IsOK = isOK;
	}

	public void setList(List<ListBean> list) {
		List = list;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public void setServerIP(String serverIP) {
		ServerIP = serverIP;
	}

	public void setTemplateColor(String templateColor) {
		TemplateColor = templateColor;
	}

	public void setTemplateTitle(String templateTitle) {
		TemplateTitle = templateTitle;
	}

	/**
	 * Declared after the accessors that use it, which Java allows, since methods may refer to any
	 * field of their class whatever its position.
	 */
	private String IsOK;

	/**
	 * Static nested, so entries can be created without an outer Gonggao instance; it has only the
	 * implicit no-argument constructor.
	 */
	public static class ListBean {
		/**
		 * SectionId, SectionType, SectionOrder and Id are ints and start at 0, so an entry that
		 * never gets them reads as 0; every other field is a String and starts as null.
		 */
		private int SectionId;
		private int SectionType;
		private int SectionOrder;
		/**
		 * RowNum and CurrentIndex are strings, unlike the int section fields above, so any
		 * arithmetic on them needs parsing first.
		 */
		private String RowNum;
		private String CurrentIndex;
		private String Title;
		private String SubTitle;
		private String BgColor;
		private String BgColor2;
		private String LinkType;
		private String LinkUrl;
		private int Id;
		private String CompanyId;
		private String AccountId;
		private String IosClass;
		private String IosStoryBoard;
		private String IosIdentity;
		private String IosTitleFontSize;
		private String IosSubTitleFontSize;
		/**
		 * The Next fields form a second set of link type and iOS or Android targets beside
		 * LinkType and the platform class fields; this class only stores them.
		 */
		private String NextLinkType;
		private String NextIosClass;
		private String NextIosStoryBoard;
		private String NextIosIdentity;
		private String AndroidClass;
		private String NextAndroidClass;
		private String AndroidTitleFontSize;
		private String AndroidSubTitleFontSize;
		private String PicUrl;
		private String TitleColor;
		private String SubTitleColor;
		private String PlaceType;
		private String Sharetitle;
		private String Shareicon;
		private String Sharedes;
		private String IsShare;
		// Mapped from the JSON key "''"
		@SerializedName("''")
		private String reserved;
		private String WidthScale;
		private String ImgScale;
		private String ShareType;
		public String getAccountId() {
			return AccountId;
		}

		public String getAndroidClass() {
			return AndroidClass;
		}

		public String getAndroidSubTitleFontSize() {
			return AndroidSubTitleFontSize;
		}

		public String getAndroidTitleFontSize() {
			return AndroidTitleFontSize;
		}

		public String getBgColor() {
			return BgColor;
		}
		public String getBgColor2() {
			return BgColor2;

		}

		public String getCompanyId() {
			return CompanyId;
		}

		public String getCurrentIndex() {
			return CurrentIndex;
		}

		public int getId() {
			return Id;
		}
		public String getImgScale() {
			return ImgScale;
		}
		public String getIosClass() {
			return IosClass;
		}

		public String getIosIdentity() {
			return IosIdentity;
		}

		public String getIosStoryBoard() {
			return IosStoryBoard;
		}

		public String getIosSubTitleFontSize() {
			return IosSubTitleFontSize;
		}

		public String getIosTitleFontSize() {
			return IosTitleFontSize;
		}

		public String getIsShare() {
			return IsShare;
		}

		public String getLinkType() {
			return LinkType;
		}

		public String getLinkUrl() {
			return LinkUrl;
		}

		public String getNextAndroidClass() {
			return NextAndroidClass;
		}

		public String getNextIosClass() {
			return NextIosClass;
		}

		public String getNextIosIdentity() {
			return NextIosIdentity;
		}

		public String getNextIosStoryBoard() {
			return NextIosStoryBoard;
		}

		public String getNextLinkType() {
			return NextLinkType;
		}

		public String getPicUrl() {
			return PicUrl;
		}

		public String getPlaceType() {
			return PlaceType;
		}

		public String getRowNum() {
			return RowNum;
		}

		public int getSectionId() {
			return SectionId;
		}

		public int getSectionOrder() {
			return SectionOrder;
		}

		public int getSectionType() {
			return SectionType;
		}

		/**
		 * Null becomes an empty string, so callers can call equals or length on the result without
		 * a null check; an entry whose ShareType was never set yields "". No other getter in
		 * ListBean does this, so IsShare, Sharetitle and the rest can still return null.
		 */
		public String getShareType() {
			return ShareType == null ? "" : ShareType;
		}

		public String getSharedes() {
			return Sharedes;
		}

		public String getShareicon() {
			return Shareicon;
		}

		public String getSharetitle() {
			return Sharetitle;
		}

		public String getSubTitle() {
			return SubTitle;
		}

		public String getSubTitleColor() {
			return SubTitleColor;
		}

		public String getTitle() {
			return Title;
		}

		public String getTitleColor() {
			return TitleColor;
		}

		public String getWidthScale() {
			return WidthScale;
		}

		/**
		 * Returns what was read from that specially named key, or null when it was absent or never
		 * set.
		 */
		public String getReserved() {
			return reserved;
		}

		public void setAccountId(String accountId) {
			AccountId = accountId;
		}

		public void setAndroidClass(String androidClass) {
			AndroidClass = androidClass;
		}

		public void setAndroidSubTitleFontSize(String androidSubTitleFontSize) {
			AndroidSubTitleFontSize = androidSubTitleFontSize;
		}

		public void setAndroidTitleFontSize(String androidTitleFontSize) {
			AndroidTitleFontSize = androidTitleFontSize;
		}

		public void setBgColor(String bgColor) {
			BgColor = bgColor;
		}

		/**
		 * Writes BgColor2 only; the parameter shares its name with the first color's setter, but
		 * BgColor is left untouched.
		 */
		public void setBgColor2(String bgColor) {
			BgColor2 = bgColor;
		}

		public void setCompanyId(String companyId) {
			CompanyId = companyId;
		}

		public void setCurrentIndex(String currentIndex) {
			CurrentIndex = currentIndex;
		}

		public void setId(int id) {
			Id = id;
		}

		public void setImgScale(String imgScale) {
			ImgScale = imgScale;
		}

		public void setIosClass(String iosClass) {
			IosClass = iosClass;
		}

		public void setIosIdentity(String iosIdentity) {
			IosIdentity = iosIdentity;
		}

		public void setIosStoryBoard(String iosStoryBoard) {
			IosStoryBoard = iosStoryBoard;
		}

		public void setIosSubTitleFontSize(String iosSubTitleFontSize) {
			IosSubTitleFontSize = iosSubTitleFontSize;
		}

		public void setIosTitleFontSize(String iosTitleFontSize) {
			IosTitleFontSize = iosTitleFontSize;
		}

		public void setIsShare(String isShare) {
			IsShare = isShare;
		}

		public void setLinkType(String linkType) {
			LinkType = linkType;
		}

		public void setLinkUrl(String linkUrl) {
			LinkUrl = linkUrl;
		}

		public void setNextAndroidClass(String nextAndroidClass) {
			NextAndroidClass = nextAndroidClass;
		}

		public void setNextIosClass(String nextIosClass) {
			NextIosClass = nextIosClass;
		}

		public void setNextIosIdentity(String nextIosIdentity) {
			NextIosIdentity = nextIosIdentity;
		}

		public void setNextIosStoryBoard(String nextIosStoryBoard) {
			NextIosStoryBoard = nextIosStoryBoard;
		}

		public void setNextLinkType(String nextLinkType) {
			NextLinkType = nextLinkType;
		}

		public void setPicUrl(String picUrl) {
			PicUrl = picUrl;
		}

		public void setPlaceType(String placeType) {
			PlaceType = placeType;
		}

		public void setRowNum(String rowNum) {
			RowNum = rowNum;
		}

		public void setSectionId(int sectionId) {
			SectionId = sectionId;
		}

		public void setSectionOrder(int sectionOrder) {
			SectionOrder = sectionOrder;
		}

		public void setSectionType(int sectionType) {
			SectionType = sectionType;
		}

		public void setShareType(String shareType) {
			ShareType = shareType;
		}

		public void setSharedes(String sharedes) {
			Sharedes = sharedes;
		}

		public void setShareicon(String shareicon) {
			Shareicon = shareicon;
		}

		public void setSharetitle(String sharetitle) {
			Sharetitle = sharetitle;
		}

		public void setSubTitle(String subTitle) {
			SubTitle = subTitle;
		}

		public void setSubTitleColor(String subTitleColor) {
			SubTitleColor = subTitleColor;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public void setTitleColor(String titleColor) {
			TitleColor = titleColor;
		}

		public void setWidthScale(String widthScale) {
			WidthScale = widthScale;
		}

		public void setReserved(String reserved) {
			this.reserved = reserved;
		}
	}
}
