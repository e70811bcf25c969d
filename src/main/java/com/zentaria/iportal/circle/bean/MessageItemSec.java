/*
 * Stores one entry of a message list: a group's identity, display colors and icon, size and member
 * count, latest chat date and timestamp, badge and flag values, a short type and a host user id.
 * It is filled either through the sixteen-argument constructor or through the no-argument
 * constructor followed by setters, and MessageResult.MessageItemFir groups these entries under a
 * title. Every value except type is a String, so numbers, flags and times are kept as text.
 */
package com.zentaria.iportal.circle.bean;

import java.io.Serializable;

public class MessageItemSec implements Serializable {
	/**
	 * An explicit serialVersionUID keeps the identity of the serialized form fixed across
	 * recompiles. Change it only when older serialized entries should be rejected.
	 */
	private static final long serialVersionUID = 7322236262120186664L;

	private String backColor;

	private String chatDate;

	private String fontColor;

	private String groupId;

	private String groupName;

	private String groupSize;

	private String hostUid;

	private String iconName;

	private String iconUrl;

	private String isAlter;

	private String isBadge;

	private String isOrgan;
	private String memberNum;

	private String show;
	private String timeStamp;
	/**
	 * type defaults to 0 under the no-argument constructor, while the String fields default to
	 * null.
	 */
	private short type;

	/**
	 * Fifteen String parameters and one short come in an order unlike the field order, for example
	 * memberNum fourth and isBadge thirteenth, so swapped String arguments compile without error.
	 */
	public MessageItemSec(String groupId, String groupName, String groupSize,
			String memberNum, String iconUrl, String show, String chatDate,
			String isOrgan, String fontColor, String backColor,
			String isAlter, String iconName, String isBadge, String timeStamp,
			short type, String hostUid) {
		super();
		this.groupId = groupId;
		this.groupName = groupName;
		this.groupSize = groupSize;
		this.memberNum = memberNum;
		this.iconUrl = iconUrl;
		this.show = show;
		this.chatDate = chatDate;
		this.isOrgan = isOrgan;
		this.fontColor = fontColor;
		this.backColor = backColor;
		this.isAlter = isAlter;
		this.iconName = iconName;
		this.isBadge = isBadge;
		this.timeStamp = timeStamp;
		this.type = type;
		this.hostUid = hostUid;
	}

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

	public String getHostUid() {
		return hostUid;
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

	public String getIsBadge() {
		return isBadge;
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

	public String getTimeStamp() {
		return timeStamp;
	}

	public short getType() {
		return type;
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

	public void setHostUid(String hostUid) {
		this.hostUid = hostUid;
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

	public void setIsBadge(String isBadge) {
		this.isBadge = isBadge;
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

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setType(short type) {
		this.type = type;
	}

	/**
	 * Leaves every field at its default, so each value must be supplied through its setter.
	 */
	public MessageItemSec() {
		super();
	}

}
