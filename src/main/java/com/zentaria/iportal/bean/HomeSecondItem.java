/*
 * Extends HomeFirstItem with layout and navigation settings for one item. These cover font sizes
 * and colors, a selection flag, an index, image scales, ad presence, how the next page opens,
 * column count and target class, an id, a validation flag and a company id. The class overrides
 * the subtitle and second background color accessors, so those read and write fields declared
 * here. Every setting except the selection flag is a string held without conversion.
 */
package com.zentaria.iportal.bean;

public class HomeSecondItem extends HomeFirstItem {

	/**
	 * Font sizes, like imgScale, widthScale, rowNum and currentIndex, are numeric values stored as
	 * text; callers parse them and must handle null or malformed text.
	 */
	private String androidTitleFontSize;
	private String androidSubTitleFontSize;
	private String suBTitleColor;
	/**
	 * A primitive boolean, so a new item starts unselected (false) and can never be null, unlike
	 * the string fields.
	 */
	private boolean isSelect; // 是否选择
	private String subTitle;
	private String bgColor2;
	private String currentIndex; // 当前的角标
	private String imgScale; // 图标比例
	private String widthScale; // 图片宽度
	private String placeType; // 广告的有无
	private String nextLinkType; // 进入二级页面的打开方式
	private String rowNum; // 几栏布局
	private String nextAndroidClass; // 点击item的进入的二级页面
	private String iD;
	private String isValidate; // 是否需要验证
	private String companyId; // 品牌Id

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getIsValidate() {
		return isValidate;
	}

	public void setIsValidate(String isValidate) {
		this.isValidate = isValidate;
	}

	public String getAndroidTitleFontSize() {
		return androidTitleFontSize;
	}

	public void setAndroidTitleFontSize(String androidTitleFontSize) {
		this.androidTitleFontSize = androidTitleFontSize;
	}

	public String getAndroidSubTitleFontSize() {
		return androidSubTitleFontSize;
	}

	public void setAndroidSubTitleFontSize(String androidSubTitleFontSize) {
		this.androidSubTitleFontSize = androidSubTitleFontSize;
	}

	public String getSuBTitleColor() {
		return suBTitleColor;
	}

	public void setSuBTitleColor(String suBTitleColor) {
		this.suBTitleColor = suBTitleColor;
	}

	/**
	 * The accessor pair isSelect/setSelect follows bean naming for a boolean property called
	 * select, not isSelect.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * Overrides the HomeFirstItem accessor so that this class's own subTitle field is used. Calls
	 * made through a HomeFirstItem reference also land here, and these overrides never read or
	 * write any value the superclass holds for this property.
	 */
	@Override
	public String getSubTitle() {
		return subTitle;
	}

	@Override
	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	/**
	 * Same override pattern as subTitle: bgColor2 is kept in this class's own field.
	 */
	@Override
	public String getBgColor2() {
		return bgColor2;
	}

	@Override
	public void setBgColor2(String bgColor2) {
		this.bgColor2 = bgColor2;
	}

	public String getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(String currentIndex) {
		this.currentIndex = currentIndex;
	}

	public String getImgScale() {
		return imgScale;
	}

	public void setImgScale(String imgScale) {
		this.imgScale = imgScale;
	}

	public String getWidthScale() {
		return widthScale;
	}

	public void setWidthScale(String widthScale) {
		this.widthScale = widthScale;
	}

	public String getPlaceType() {
		return placeType;
	}

	public void setPlaceType(String placeType) {
		this.placeType = placeType;
	}

	public String getNextLinkType() {
		return nextLinkType;
	}

	public void setNextLinkType(String nextLinkType) {
		this.nextLinkType = nextLinkType;
	}

	public String getRowNum() {
		return rowNum;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	public String getNextAndroidClass() {
		return nextAndroidClass;
	}

	public void setNextAndroidClass(String nextAndroidClass) {
		this.nextAndroidClass = nextAndroidClass;
	}

	public String getiD() {
		return iD;
	}

	public void setiD(String iD) {
		this.iD = iD;
	}

}
