/*
 * Abstract base holding the addressing fields and message id common to message types, with plain
 * accessors and a toString; it declares no abstract methods.
 */
package com.zentaria.iportal.im.model;

public abstract class BaseMessage {
	
	/**
	 *  消息发送者的jid
	 */
	private String fromJid;
    
	/**
	 * 接受者jid
	 */
	private String toJid;
	
	/**
	 * 接受者群jid
	 */
	private String toGid;
	
	/**
	 * 消息发送者的名称
	 */
	private String fromName;
	
	/**
	 * 消息id
	 */
	private String msgId;

	public String getFromJid() {
		return fromJid;
	}

	public String getFromName() {
		return fromName;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getToGid() {
		return toGid;
	}

	public String getToJid() {
		return toJid;
	}

	public void setFromJid(String fromJid) {
		this.fromJid = fromJid;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setToGid(String toGid) {
		this.toGid = toGid;
	}

	public void setToJid(String toJid) {
		this.toJid = toJid;
	}
	
	@Override
	public String toString() {
		// Always labelled BaseMessage and lists only these five fields, so subclass state does not
		// appear unless a subclass overrides this method.
		return "BaseMessage{" +
				"fromJid='" + fromJid + '\'' +
				", toGid='" + toGid + '\'' +
				", toJid='" + toJid + '\'' +
				", fromName='" + fromName + '\'' +
				", msgId='" + msgId + '\'' +
				'}';
	}
}
