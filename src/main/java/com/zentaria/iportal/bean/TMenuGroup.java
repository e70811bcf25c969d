/*
 * Describes one menu group together with one of its menu entries as a plain bean. Unlike the
 * classes beside it, it does not extend DataSupport, so it has none of LitePal's save or query
 * methods. All ten fields are Strings, including GroupHoriNum and IsHot, so any count or flag they
 * carry stays text. TAG holds a name constant for every field, and toString prints them all in
 * declaration order.
 */
package com.zentaria.iportal.bean;

public class TMenuGroup {
	public static class TAG{
		public static final String GroupHoriNum = "GroupHoriNum";
		public static final String GroupID = "GroupID";
		public static final String GroupName = "GroupName";
		public static final String GroupPID = "GroupPID";
		public static final String GroupTitle = "GroupTitle";
		public static final String GroupType = "GroupType";
		/**
		 * The value ends in "Id" while the field is GroupAddID; this is the only constant whose
		 * spelling differs from its field.
		 */
		public static final String GroupAddID = "GroupAddId";
		public static final String IsHot = "IsHot";
		public static final String MenuID = "MenuID";
		public static final String MenuIcon = "MenuIcon";
	}
	
	/**
	 * 分组横向最大个数
	 */
	private String GroupHoriNum;
	/**
	 * 分组ID
	 */
	private String GroupID;
	/**
	 * 分组名
	 */
	private String GroupName;
	/**
	 * 父分组的ID
	 */
	private String GroupPID;
	/**
	 * 分组标题
	 */
	private String GroupTitle;
	/**
	 * 类型
	 */
	private String GroupType;
	/**
	 * 可添加至分组ID
	 */
	private String GroupAddID;
	/**
	 * 是否热门
	 */
	private String IsHot;
	/**
	 * 菜单ID
	 */
	private String MenuID;
	/**
	 * 菜单图标
	 */
	private String MenuIcon;
	
	public String getGroupAddID() {
		return GroupAddID;
	}
	/**
	 * The horizontal maximum comes back as text, so a caller that needs a count must parse it and
	 * deal with null.
	 */
	public String getGroupHoriNum() {
		return GroupHoriNum;
	}
	public String getGroupID() {
		return GroupID;
	}
	public String getGroupName() {
		return GroupName;
	}
	public String getGroupPID() {
		return GroupPID;
	}
	public String getGroupTitle() {
		return GroupTitle;
	}
	public String getGroupType() {
		return GroupType;
	}
	public String getIsHot() {
		return IsHot;
	}
	public String getMenuID() {
		return MenuID;
	}
	public String getMenuIcon() {
		return MenuIcon;
	}
	public void setGroupAddID(String groupAddID) {
		GroupAddID = groupAddID;
	}
	public void setGroupHoriNum(String groupHoriNum) {
		GroupHoriNum = groupHoriNum;
	}
	public void setGroupID(String groupID) {
		GroupID = groupID;
	}
	public void setGroupName(String groupName) {
		GroupName = groupName;
	}
	public void setGroupPID(String groupPID) {
		GroupPID = groupPID;
	}
	public void setGroupTitle(String groupTitle) {
		GroupTitle = groupTitle;
	}
	public void setGroupType(String groupType) {
		GroupType = groupType;
	}
	public void setIsHot(String isHot) {
		IsHot = isHot;
	}
	public void setMenuID(String menuID) {
		MenuID = menuID;
	}
	public void setMenuIcon(String menuIcon) {
		MenuIcon = menuIcon;
	}
	/**
	 * Each value is wrapped in single quotes, so a null field shows as 'null' and an empty one as
	 * ''.
	 */
	@Override
	public String toString() {
		return "TMenuGroup{" +
				"GroupHoriNum='" + GroupHoriNum + '\'' +
				", GroupID='" + GroupID + '\'' +
				", GroupName='" + GroupName + '\'' +
				", GroupPID='" + GroupPID + '\'' +
				", GroupTitle='" + GroupTitle + '\'' +
				", GroupType='" + GroupType + '\'' +
				", GroupAddID='" + GroupAddID + '\'' +
				", IsHot='" + IsHot + '\'' +
				", MenuID='" + MenuID + '\'' +
				", MenuIcon='" + MenuIcon + '\'' +
				'}';
	}
}
