/*
 * Adds six string values to CommonResult: a description title and URL, and four hour counts,
 * LastRestHours, LeaveHours, RemainHours and RestHours.
 */
package com.zentaria.iportal.bean;

/**
 * 休年假结果
 */
public class RestYearResult extends CommonResult {
	private String DescTitle;
	private String DescURL;
	/**
	 * The hours are strings, so any arithmetic between them, such as checking RemainHours against
	 * the others, needs parsing by the caller, and nothing here keeps them consistent.
	 */
	private String LastRestHours;
	private String LeaveHours;
	private String RemainHours;
	private String RestHours;

	public String getDescTitle() {
		return DescTitle;
	}

	public String getDescURL() {
		return DescURL;
	}

	public String getLastRestHours() {
		return LastRestHours;
	}

	public String getLeaveHours() {
		return LeaveHours;
	}

	public String getRemainHours() {
		return RemainHours;
	}

	public String getRestHours() {
		return RestHours;
	}

	public void setDescTitle(String descTitle) {
		DescTitle = descTitle;
	}

	public void setDescURL(String descURL) {
		DescURL = descURL;
	}

	public void setLastRestHours(String lastRestHours) {
		LastRestHours = lastRestHours;
	}

	public void setLeaveHours(String leaveHours) {
		LeaveHours = leaveHours;
	}

	public void setRemainHours(String remainHours) {
		RemainHours = remainHours;
	}

	public void setRestHours(String restHours) {
		RestHours = restHours;
	}

}
