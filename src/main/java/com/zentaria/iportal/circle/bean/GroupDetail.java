/*
 * Describes one group in a single result: display settings such as colors and icon name, the group
 * name and type, a host id, and a list of GroupMem members, each reduced to an image URL and a
 * nickname. Unlike the list-only results in this package, the group's own fields sit directly on
 * this CommonResult subclass, and only the member list is nested. Getters and setters pass values
 * and the list reference through unchanged.
 */
package com.zentaria.iportal.circle.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class GroupDetail extends CommonResult {
	private String backColor;
	private String fontColor;
	private String groupName;
	private String groupType;
	private String hostId;
	private String iconName;
	private String imageUrl;
	/**
	 * isAlert and isAlter are separate fields with separate accessors, and setting one leaves the
	 * other untouched, so callers must pick the right one.
	 */
	private String isAlert;
	private String isAlter;
	private List<GroupMem> list;
	/**
	 * This top-level userNick is distinct from the userNick of each GroupMem entry.
	 */
	private String userNick;

	public String getBackColor() {
		return backColor;
	}

	public String getFontColor() {
		return fontColor;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupType() {
		return groupType;
	}

	public String getHostId() {
		return hostId;
	}

	public String getIconName() {
		return iconName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getIsAlert() {
		return isAlert;
	}

	public String getIsAlter() {
		return isAlter;
	}

	public List<GroupMem> getList() {
		return list;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public void setHostId(String hostId) {
		this.hostId = hostId;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setIsAlert(String isAlert) {
		this.isAlert = isAlert;
	}

	public void setIsAlter(String isAlter) {
		this.isAlter = isAlter;
	}

	public void setList(List<GroupMem> list) {
		this.list = list;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	public static class GroupMem implements Serializable {
		private String imageUrl;
		private String userNick;

		public String getImageUrl() {
			return imageUrl;
		}

		public String getUserNick() {
			return userNick;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}
	}
}
