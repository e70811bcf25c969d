/*
 * Carries a flat list of GroupBrief records on top of the inherited CommonResult fields. Each
 * GroupBrief is a bean of thirteen String properties about one group, with one getter and one
 * setter per field and no logic between them. Values that look numeric or boolean, such as
 * groupSize, memberNum, isAlter and isOrgan, are kept as text, so any comparison or arithmetic
 * needs an explicit parse by the caller.
 */
package com.zentaria.iportal.circle.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class GroupBriefResult extends CommonResult {
	private List<GroupBrief> list;

	public List<GroupBrief> getList() {
		return list;
	}

	public void setList(List<GroupBrief> list) {
		this.list = list;
	}

	/**
	 * Every property starts as null and stays null unless its setter runs. It has all twelve field
	 * names of MyCircleItem plus title, but keeps show as a String where MyCircleItem uses an int,
	 * so values cannot be copied across without converting show.
	 */
	public static class GroupBrief implements Serializable {
		private String backColor;
		private String chatDate;
		private String fontColor;
		private String groupId;
		private String groupName;
		private String groupSize;
		private String iconName;
		private String iconUrl;
		private String isAlter;
		private String isOrgan;
		private String memberNum;
		private String show;
		private String title;

		public String getBackColor() {
			return backColor;
		}

		public String getChatDate() {
			return chatDate;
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

		public String getGroupSize() {
			return groupSize;
		}

		public String getIconName() {
			return iconName;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public String getIsAlter() {
			return isAlter;
		}

		public String getIsOrgan() {
			return isOrgan;
		}

		public String getMemberNum() {
			return memberNum;
		}

		public String getShow() {
			return show;
		}

		public String getTitle() {
			return title;
		}

		public void setBackColor(String backColor) {
			this.backColor = backColor;
		}

		public void setChatDate(String chatDate) {
			this.chatDate = chatDate;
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

		public void setGroupSize(String groupSize) {
			this.groupSize = groupSize;
		}

		public void setIconName(String iconName) {
			this.iconName = iconName;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setIsAlter(String isAlter) {
			this.isAlter = isAlter;
		}

		public void setIsOrgan(String isOrgan) {
			this.isOrgan = isOrgan;
		}

		public void setMemberNum(String memberNum) {
			this.memberNum = memberNum;
		}

		public void setShow(String show) {
			this.show = show;
		}

		public void setTitle(String title) {
			this.title = title;
		}

	}
}
