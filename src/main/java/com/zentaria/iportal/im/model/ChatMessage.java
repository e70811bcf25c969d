package com.zentaria.iportal.im.model;

/**
 * A circle chat packet's content (module 100, cmd 101 private / 102 group): the addressing fields of
 * BaseMessage plus the text and its type. For type 2 (image) msg ends with "?scale=<n>".
 */
public class ChatMessage extends BaseMessage {

	/**
	 * 消息内容
	 */
	private String msg;

	/**
	 * 消息类型
	 */
	private int type;

	public String getMsg() {
		return msg;
	}

	public int getType() {
		return type;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setType(int type) {
		this.type = type;
	}
}
