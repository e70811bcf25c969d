package com.zentaria.iportal.lovereading.bean;

/**
 * One reading activity of the list (Activity_Title, Activity_URL, Pic_URL): the same item as LoveReadingActivityDetail.
 */
public class LoveReadingDetailResult extends LoveReadingActivityDetail {

	private static final long serialVersionUID = 1L;

	public String getActivityTitle() {
		return getTitle();
	}

	public void setActivityTitle(String activityTitle) {
		setTitle(activityTitle);
	}

	public String getActivityUrl() {
		return getUrl();
	}

	public void setActivityUrl(String activityUrl) {
		setUrl(activityUrl);
	}
}
