/*
 * Represents one chat message with customer service: text, sender name, avatar path, time and an
 * optional bitmap, plus int codes for who sent it, the image send state and the task state. It
 * also carries the reply flag and message, and can hold a CustomerListResult of available staff.
 */
package com.zentaria.iportal.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class CustomServiceChatContent implements Serializable { // 即时通讯聊天信息序列化内容

	// 返回图片的位图
	private Bitmap bitmap;
	// 信息内容
	private String content;
	// 客服的对象
	private CustomerListResult customerListResult;
	// 头像路径
	private String head_path;
	// 判断返回是成功与否
	private String isOk;
	// 信息发送的时间
	private String message_time;

	// -1是自己发送的消息，0是客服发送的消息，1是不进行处理
	private int message_type;
	// 返回信息
	private String msg;
	// send_image_type:需要发送的图片类型，0-不需要显示，1-显示正在发送图片，2-显示发送图片失败，点击再次发送，3-发送表情
	private int send_image_type;
	// 状态，是否成功执行了上面的任务
	private int state;
	// 返回的用户名
	private String user_name;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getContent() {
		return content;
	}

	public CustomerListResult getCustomerListResult() {
		return customerListResult;
	}

	public String getHead_path() {
		return head_path;
	}

	public String getIsOk() {
		return isOk;
	}

	public String getMessage_time() {
		return message_time;
	}

	/**
	 * Int fields start at 0, so a new instance reads as a message from customer service until
	 * setMessage_type is called with -1 or 1.
	 */
	public int getMessage_type() {
		return message_type;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Also defaults to 0, so a new message shows no image status until a caller sets another code.
	 */
	public int getSend_image_type() {
		return send_image_type;
	}

	public int getState() {
		return state;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCustomerListResult(CustomerListResult cus) {
		customerListResult = cus;
	}

	public void setHead_path(String head_path) {
		this.head_path = head_path;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setMessage_time(String message_time) {
		this.message_time = message_time;
	}

	public void setMessage_type(int message_type) {
		this.message_type = message_type;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSend_image_type(int send_image_type) {
		this.send_image_type = send_image_type;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}
