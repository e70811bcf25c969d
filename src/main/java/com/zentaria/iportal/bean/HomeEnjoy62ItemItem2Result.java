/*
 * Serializable leaf record under HomeEnjoy62Item2Result holding eight strings, among them image,
 * scale, link and menu values, each with a plain getter and setter.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class HomeEnjoy62ItemItem2Result implements Serializable {
	private String ImageUrl; // 图片地址
	/**
	 * Imgscale and Widthscale are kept as text; any numeric use needs the caller to parse them and
	 * handle null.
	 */
	private String Imgscale; // 图片比例
	private String LinkTo;
	/**
	 * LinkTo and LinkToType are stored independently, and nothing here keeps the two consistent
	 * with each other.
	 */
	private String LinkToType;
	private String MenuId; // 模块Id
	private String Remark; // 备注
	private String ShowName; // 显示名称
	private String Widthscale; // 宽度比例

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getImgscale() {
		return Imgscale;
	}

	public String getLinkTo() {
		return LinkTo;
	}

	public String getLinkToType() {
		return LinkToType;
	}

	public String getMenuId() {
		return MenuId;
	}

	public String getRemark() {
		return Remark;
	}

	public String getShowName() {
		return ShowName;
	}

	public String getWidthscale() {
		return Widthscale;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public void setImgscale(String imgscale) {
		Imgscale = imgscale;
	}

	public void setLinkTo(String linkTo) {
		LinkTo = linkTo;
	}

	public void setLinkToType(String linkToType) {
		LinkToType = linkToType;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setShowName(String showName) {
		ShowName = showName;
	}

	public void setWidthscale(String widthscale) {
		Widthscale = widthscale;
	}
}
