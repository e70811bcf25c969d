/*
 * Carries three URL strings on top of CommonResult: one for daily news, one for the weekly view
 * and one for its detail page. They are stored as given, with no format check, and unset ones read
 * back as null.
 */
package com.zentaria.iportal.bean;

public class NewsPreUrl extends CommonResult{
	
	private String dailyNewsUrl;
	
	private String weeklyViewDetailUrl;
	
	private String weeklyViewUrl;

	public String getDailyNewsUrl() {
		return dailyNewsUrl;
	}

	public String getWeeklyViewDetailUrl() {
		return weeklyViewDetailUrl;
	}

	public String getWeeklyViewUrl() {
		return weeklyViewUrl;
	}

	public void setDailyNewsUrl(String dailyNewsUrl) {
		this.dailyNewsUrl = dailyNewsUrl;
	}

	public void setWeeklyViewDetailUrl(String weeklyViewDetailUrl) {
		this.weeklyViewDetailUrl = weeklyViewDetailUrl;
	}

	public void setWeeklyViewUrl(String weeklyViewUrl) {
		this.weeklyViewUrl = weeklyViewUrl;
	}

}
