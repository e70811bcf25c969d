/*
 * Holds one chat or group result record as string fields plus two lists of row maps, moved to and
 * from JSON through JsonUtils. The list getters never hand out the stored lists: each call builds
 * a new list whose maps have their keys passed through JsonUtils.toCamelCaseKeys. The typed
 * overloads go one step further and convert each such map into an instance of the given class with
 * JsonUtils.convertValue. listA carries Jackson's @JsonIgnore, so a Jackson mapper leaves it out
 * of the JSON form and only list travels there.
 */
package com.zentaria.iportal.im.entry;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.im.protocol.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DBResult {

	private String chatContent;
	private String chatDate;
	private String doing;
	private String enterDate;
	private String friendId;
	private String hostId;
	private String iconName;
	private String imageUrl;
	private String isAlert;
	private String isAlter;
	private String isOk;
	private String leaveDate;
	private String phoneId;
	private String searchKey;
	private String toUserId;
	private String userId;
	private String backColor;

	private String fontColor;
	/**
	 * Jackson skips this field on write and on read, so within this class it is filled only
	 * through setListA.
	 */
	@JsonIgnore
	private List<Map<String, Object>> listA = new ArrayList<Map<String, Object>>();
	private String userNick;

	private String groupId;
	private String groupName;
	private String groupImage;
	private String groupType;

	private String msg;
	private String type;
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	/**
	 * Round-trips an instance with only doing set through JsonUtils.toJson and fromJson and prints
	 * both stages; the second print uses Object's toString, since DBResult does not override it,
	 * so it shows the class name and hash rather than the fields.
	 */
	public static void main(String[] args) {

		DBResult dbResult = new DBResult();
		dbResult.setDoing("ssss");
		String result = JsonUtils.toJson(dbResult);
		System.out.println(result);

		DBResult dbResult2 = JsonUtils.fromJson(result, DBResult.class);
		System.out.println(dbResult2);
	}

	public String getBackColor() {
		return backColor;
	}

	public String getChatContent() {
		return chatContent;
	}

	public String getChatDate() {
		return chatDate;
	}

	public String getDoing() {
		return doing;
	}

	public String getEnterDate() {
		return enterDate;
	}

	public String getFontColor() {
		return fontColor;
	}

	public String getFriendId() {
		return friendId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupImage() {
		return groupImage;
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

	public String getIsOk() {
		return isOk;
	}

	public String getLeaveDate() {
		return leaveDate;
	}

	public List<Map<String, Object>> getList() {

		// A new list is built on each call, so adding or removing entries in the result leaves the
		// stored list unchanged; a null stored list, possible through setList(null), makes the
		// loop throw NullPointerException.
		List<Map<String, Object>> lList = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> data : list) {
			Map<String, Object> m = JsonUtils.toCamelCaseKeys(data);
			lList.add(m);

		}

		return lList;
	}

	public List<Map<String, Object>> getListA() {
		List<Map<String, Object>> lList = new ArrayList<Map<String, Object>>();
		// Same key conversion as getList, applied to listA instead.
		for (Map<String, Object> data : listA) {
			lList.add(JsonUtils.toCamelCaseKeys(data));

		}
		return lList;
	}

	public String getMsg() {
		return msg;
	}

	public String getPhoneId() {
		return phoneId;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public String getToUserId() {
		return toUserId;
	}

	public String getType() {
		return type;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserNick() {
		return userNick;
	}

	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}

	public void setChatContent(String chatContent) {
		this.chatContent = chatContent;
	}

	public void setChatDate(String chatDate) {
		this.chatDate = chatDate;
	}

	public void setDoing(String doing) {
		this.doing = doing;
	}

	public void setEnterDate(String enterDate) {
		this.enterDate = enterDate;
	}

	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupImage(String groupImage) {
		this.groupImage = groupImage;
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

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setLeaveDate(String leaveDate) {
		this.leaveDate = leaveDate;
	}

	/**
	 * Stores the given list by reference, so later changes made by the caller show through
	 * getList.
	 */
	public void setList(List<Map<String, Object>> list) {
		this.list = list;
	}

	public void setListA(List<Map<String, Object>> listA) {
		this.listA = listA;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}

	/**
	 * Each row map is first camel-cased and then converted, so clazz is matched against the
	 * camel-cased keys, not the stored ones.
	 */
	public <T> List<T> getList(Class<T> clazz) {
		List<T> lList = new ArrayList<T>();
		for (Map<String, Object> data : list) {

			lList.add(JsonUtils.convertValue(JsonUtils.toCamelCaseKeys(data), clazz));
		}
		return lList;
	}

	/**
	 * Mirrors getList(Class) over listA; an empty listA gives an empty result.
	 */
	public <T> List<T> getListA(Class<T> clazz) {
		List<T> lList = new ArrayList<T>();
		for (Map<String, Object> data : listA) {

			lList.add(JsonUtils.convertValue(JsonUtils.toCamelCaseKeys(data), clazz));
		}
		return lList;
	}

}
