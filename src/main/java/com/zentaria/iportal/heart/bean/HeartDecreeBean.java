/*
 * Holds one image news item for the policy column: an id, the department, the title, a link, an
 * image URL, a praise flag and the praise and view counts. Every value, the counts included, is
 * stored as a String with a plain getter and setter.
 */
package com.zentaria.iportal.heart.bean;

/**
 * 政策法规栏图片新闻
*/
public class HeartDecreeBean {
	/**
	 * 是否点过赞
	 */
	private String isPraise;
	/**
	 * 部门
	 */
	private String deptName;
	/**
	 * ID
	 */
	private String id;
	/**
	 * 链接
	 */
	private String linkTo;
	/**
	 * 政策标题
	 */
	private String policyTitle;
	/**
	 * 点赞次数
	 */
	private String praiseTimes;
	/**
	 * 图片地址
	 */
	private String tipPicUrl;
	/**
	 * 阅读次数
	 */
	private String viewTimes;
	/**
	 * A text flag rather than a boolean, so callers compare strings.
	 */
	public String getIsPraise() {
		return isPraise;
	}
	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}
	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLinkTo() {
		return linkTo;
	}
	public void setLinkTo(String linkTo) {
		this.linkTo = linkTo;
	}
	public String getPolicyTitle() {
		return policyTitle;
	}
	public void setPolicyTitle(String policyTitle) {
		this.policyTitle = policyTitle;
	}
	/**
	 * Stored as text, so it has to be parsed before any count change and then set again as a
	 * string.
	 */
	public String getPraiseTimes() {
		return praiseTimes;
	}
	public void setPraiseTimes(String praiseTimes) {
		this.praiseTimes = praiseTimes;
	}
	public String getTipPicUrl() {
		return tipPicUrl;
	}
	public void setTipPicUrl(String tipPicUrl) {
		this.tipPicUrl = tipPicUrl;
	}
	public String getViewTimes() {
		return viewTimes;
	}
	public void setViewTimes(String viewTimes) {
		this.viewTimes = viewTimes;
	}
	
}
