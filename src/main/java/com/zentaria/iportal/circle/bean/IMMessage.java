/*
 * Represents one chat message as a Serializable bean, and lists in ChatColumns the String
 * constants named after chat-table columns. GROUP_ID, TYPE, FROM_USER_ID, FROM_NAME, CON_TYPE,
 * CONTENT, SCALE, CHAT_DATE, TIME_STAMP and HOST_UID each have a matching field, while FILE_PATH
 * has no String field and file is held as a File. The full constructor fills every field except
 * file, which only setFile assigns.
 */
package com.zentaria.iportal.circle.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.File;
import java.io.Serializable;

public class IMMessage implements Serializable {
	/**
	 * The value of each constant equals its own name.
	 */
	public static class ChatColumns {
		public static final String CHAT_TABLE = "CHAT_TABLE";
		public static final String GROUP_ID = "GROUP_ID";
		public static final String TYPE = "TYPE";
		public static final String FROM_USER_ID = "FROM_USER_ID";
		public static final String FROM_NAME = "FROM_NAME";
		public static final String CON_TYPE = "CON_TYPE";
		public static final String CONTENT = "CONTENT";
		public static final String SCALE = "SCALE";
		public static final String FILE_PATH = "FILE_PATH";
		public static final String CHAT_DATE = "CHAT_DATE";
		public static final String TIME_STAMP = "TIME_STAMP";
		public static final String HOST_UID = "HOST_UID";
	}

	/**
	 * A fixed serialVersionUID keeps serialized messages readable after compatible field changes.
	 * Changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -4855042474381523268L;
	private String chatDate;
	private String conType;
	private String content;
	private File file;
	private String fromName;
	/**
	 * fastjson reads and writes this field under the JSON key UserId instead of fromUserId.
	 */
	@JSONField(name = "UserId")
	private String fromUserId;

	private String groupId;
	/**
	 * The "0" default holds only for the no-argument constructor. The full constructor overwrites
	 * it with whatever scale is passed, null included.
	 */
	private String scale = "0";
	private String timeStamp;
	private short type;
	private String hostUid;

	/**
	 * Nine String parameters come in an order unlike the field order, so swapped arguments still
	 * compile. type is the only short.
	 */
	public IMMessage(String conType, String fromUserId, String fromName,
			String content, String scale, String chatDate, String groupId,
			String timeStamp, short type, String hostUid) {
		super();
		this.conType = conType;
		this.fromUserId = fromUserId;
		this.fromName = fromName;
		this.content = content;
		this.scale = scale;
		this.chatDate = chatDate;
		this.groupId = groupId;
		this.timeStamp = timeStamp;
		this.type = type;
		this.hostUid = hostUid;
	}

	public String getChatDate() {
		return chatDate;
	}

	public String getConType() {
		return conType;
	}

	public String getContent() {
		return content;
	}

	public File getFile() {
		return file;
	}

	public String getFromName() {
		return fromName;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getHostUid() {
		return hostUid;
	}

	public String getScale() {
		return scale;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public short getType() {
		return type;
	}

	public void setChatDate(String chatDate) {
		this.chatDate = chatDate;
	}

	public void setConType(String conType) {
		this.conType = conType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setHostUid(String hostUid) {
		this.hostUid = hostUid;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setType(short type) {
		this.type = type;
	}

	public IMMessage() {
		super();
	}

}
