/*
 * Holds the result of a single spin: the award's id, name, number, picture and background colour,
 * an is_award flag and a remaining-times value, all as strings that are set and read without
 * checks.
 */
package com.zentaria.iportal.bean;

public class LuckyTurntableAwardResultInfo {
	private String awardBgColor;
	private String awardName;
	private String awardNum;
	private String awardPic;
	private String id;
	/**
	 * Flag kept as text, so it is compared as a string; null when never set.
	 */
	private String is_award;
	/**
	 * Separate from the restTimes field of LuckyTurntableAward; neither class copies one into the
	 * other, so a caller showing a count must pick which one to read.
	 */
	private String restTimes;

	public String getAwardBgColor() {
		return awardBgColor;
	}

	public String getAwardName() {
		return awardName;
	}

	public String getAwardNum() {
		return awardNum;
	}

	public String getAwardPic() {
		return awardPic;
	}

	public String getId() {
		return id;
	}

	public String getIs_award() {
		return is_award;
	}

	public String getRestTimes() {
		return restTimes;
	}

	public void setAwardBgColor(String awardBgColor) {
		this.awardBgColor = awardBgColor;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	public void setAwardNum(String awardNum) {
		this.awardNum = awardNum;
	}

	public void setAwardPic(String awardPic) {
		this.awardPic = awardPic;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_award(String is_award) {
		this.is_award = is_award;
	}

	public void setRestTimes(String restTimes) {
		this.restTimes = restTimes;
	}

	@Override
	public String toString() {
		// Lists six of the seven fields; restTimes does not appear in this text, so logs built
		// from it do not show the remaining count.
		return "LuckyTurntableAwardResultInfo [awardBgColor=" + awardBgColor + ", awardName=" + awardName + ", awardNum=" + awardNum + ", awardPic="
				+ awardPic + ", id=" + id + ", is_award=" + is_award + "]";
	}
	
	
}
