/*
 * Adds seven String fields to what FormCodesApi already holds: a background picture, an icon URL,
 * a join figure, a link target and its type, SeTime and value. It has no logic beyond getters and
 * setters.
 */
package com.zentaria.iportal.bean;

public class TaskList extends FormCodesApi{
	private String bgPic;
	private String iconUrl;
	private String joinSum;
	private String linkTo;
	private String linkType;
	private String SeTime;
	private String value;
	public String getBgPic() {
		return bgPic;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public String getJoinSum() {
		return joinSum;
	}
	public String getLinkTo() {
		return linkTo;
	}
	public String getLinkType() {
		return linkType;
	}
	public String getSeTime() {
		return SeTime;
	}
	public String getValue() {
		return value;
	}
	public void setBgPic(String bgPic) {
		this.bgPic = bgPic;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setJoinSum(String joinSum) {
		this.joinSum = joinSum;
	}
	public void setLinkTo(String linkTo) {
		this.linkTo = linkTo;
	}
	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}
	/**
	 * The field is SeTime with a capital S, unlike the fields around it, so the setter assigns it
	 * without this.
	 */
	public void setSeTime(String seTime) {
		SeTime = seTime;
	}
	public void setValue(String value) {
		this.value = value;
	}

}
