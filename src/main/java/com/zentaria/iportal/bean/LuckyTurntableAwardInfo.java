/*
 * Describes one award slot on the turntable by id, name, number, picture and background colour,
 * all kept as strings with plain accessors and no validation.
 */
package com.zentaria.iportal.bean;

public class LuckyTurntableAwardInfo {
	private String awardBgColor;
	private String awardName;
	private String awardNum;
	private String awardPic;
	private String id;

	public String getAwardBgColor() {
		return this.awardBgColor;
	}

	public String getAwardName() {
		return this.awardName;
	}

	public String getAwardNum() {
		return this.awardNum;
	}

	public String getAwardPic() {
		return this.awardPic;
	}

	public String getId() {
		return this.id;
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

	@Override
	public String toString() {
		// Prints the five fields in declaration order, with nulls shown as null; this is the text
		// each element contributes when LuckyTurntableAward.toString prints its award list.
		return "LuckyTurntableAwardInfo [awardBgColor=" + awardBgColor + ", awardName=" + awardName + ", awardNum="
				+ awardNum + ", awardPic=" + awardPic + ", id=" + id + "]";
	}
}
