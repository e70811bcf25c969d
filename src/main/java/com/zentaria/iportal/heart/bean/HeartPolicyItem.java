/*
 * Holds one heart policy as plain strings, counts included, so callers parse ViewTimes and
 * PraiseTimes themselves. Several fields have a second name: getTitle, getPicUrl and getWebUrl
 * only read a field, while the Times, PraiseCount and Praised pairs read and write the very same
 * field as viewTimes, praiseTimes and isPraise. Writing through either name changes what both
 * getters return.
 */
package com.zentaria.iportal.heart.bean;

import java.io.Serializable;

/**
 * One heart policy (ID, PolicyTitle, DeptName, ViewTimes, PraiseTimes, IsPraise, TipPicUrl, LinkTo).
 */
public class HeartPolicyItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String policyTitle;
	private String deptName;
	private String viewTimes;
	private String praiseTimes;
	private String isPraise;
	private String tipPicUrl;
	private String linkTo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPolicyTitle() {
		return policyTitle;
	}

	public void setPolicyTitle(String policyTitle) {
		this.policyTitle = policyTitle;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getViewTimes() {
		return viewTimes;
	}

	public void setViewTimes(String viewTimes) {
		this.viewTimes = viewTimes;
	}

	public String getPraiseTimes() {
		return praiseTimes;
	}

	public void setPraiseTimes(String praiseTimes) {
		this.praiseTimes = praiseTimes;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getTipPicUrl() {
		return tipPicUrl;
	}

	public void setTipPicUrl(String tipPicUrl) {
		this.tipPicUrl = tipPicUrl;
	}

	public String getLinkTo() {
		return linkTo;
	}

	public void setLinkTo(String linkTo) {
		this.linkTo = linkTo;
	}

	public String getTitle() {
		return policyTitle;
	}

	public String getTimes() {
		return viewTimes;
	}

	/**
	 * Writes viewTimes, the field setViewTimes also writes; for example setTimes("5") makes
	 * getViewTimes return "5".
	 */
	public void setTimes(String viewTimes) {
		this.viewTimes = viewTimes;
	}

	public String getPraiseCount() {
		return praiseTimes;
	}

	/**
	 * Writes praiseTimes, so a count updated here shows through getPraiseTimes as well.
	 */
	public void setPraiseCount(String praiseTimes) {
		this.praiseTimes = praiseTimes;
	}

	public String getPraised() {
		return isPraise;
	}

	/**
	 * Writes isPraise; the value is stored as given, with no check of its text.
	 */
	public void setPraised(String isPraise) {
		this.isPraise = isPraise;
	}

	/**
	 * Read-only alias of tipPicUrl; only setTipPicUrl changes it.
	 */
	public String getPicUrl() {
		return tipPicUrl;
	}

	public String getWebUrl() {
		return linkTo;
	}

}
