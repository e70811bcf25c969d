/*
 * Organizes groups into three levels: the result holds MyCircle sections, each a title plus a list
 * of MyCircleItem entries. Each entry carries one group's identity, colors, icon, size, member
 * count, flags and latest chat date. All of these classes only store and return values, and lists
 * are handed over by reference, so a change made through a getter's list shows up in the object.
 * None of the nested classes declares a serialVersionUID, so the JVM computes one from the class
 * structure, and adding or removing a field changes it.
 */
package com.zentaria.iportal.circle.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class MyCircleList extends CommonResult {
	private List<MyCircle> list;

	public List<MyCircle> getList() {
		return list;
	}

	public void setList(List<MyCircle> list) {
		this.list = list;
	}

	public static class MyCircle implements Serializable {
		private List<MyCircleItem> list;
		private String title;

		public List<MyCircleItem> getList() {
			return list;
		}

		public String getTitle() {
			return title;
		}

		public void setList(List<MyCircleItem> list) {
			this.list = list;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		/**
		 * It is declared inside MyCircle, so code outside refers to it as
		 * MyCircleList.MyCircle.MyCircleItem.
		 */
		public static class MyCircleItem implements Serializable {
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
			/**
			 * show is an int, so it defaults to 0 rather than null and cannot express an absent
			 * value, unlike the String show in GroupBrief and MessageItemSec.
			 */
			private int show;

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

			public int getShow() {
				return show;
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

			public void setShow(int show) {
				this.show = show;
			}
		}
	}

}
