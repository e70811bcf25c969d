package com.zentaria.iportal.im.model;

/**
 * The login body sent when the circle IM connection opens: the user's id, the password and the
 * display state.
 */
public class Account {

	/**
	 * 用户id
	 */
	private String userId;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 状态
	 */
	private int state;

	public String getUserId() {
		return userId;
	}

	public String getPassword() {
		return password;
	}

	public int getState() {
		return state;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setState(int state) {
		this.state = state;
	}
}
