/*
 * Holds one group within an organization rank, with its id, name, icon name, colors and member
 * count all kept as Strings behind plain accessors.
 */
package com.zentaria.iportal.circle.bean;

import java.io.Serializable;

public class OrganizationSecItem implements Serializable {

	private String backColor;
	private String fontColor;
	private String groupId;
	private String groupName;
	private String iconName;
	/**
	 * memberNum is text, so counting or sorting by it needs a parse, and a non-numeric value only
	 * fails at that point.
	 */
	private String memberNum;

	public String getBackColor() {
		return backColor;
	}

	public String getFontColor() {
		return fontColor;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getIconName() {
		return iconName;
	}

	public String getMemberNum() {
		return memberNum;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setMemberNum(String memberNum) {
		this.memberNum = memberNum;
	}

}
