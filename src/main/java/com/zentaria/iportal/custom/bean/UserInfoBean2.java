/*
 * Holds id, name, email and phone strings. Each value passed to a setter is read back by the
 * getter of the same name, and all four are null until set.
 */
package com.zentaria.iportal.custom.bean;

public class UserInfoBean2 {

	private String id = null;
	private String email = null;
	private String name = null;
	private String phone = null;

	public String getName() {
		return id;
	}

	public String getId() {
		return name;
	}

	/**
	 * 邮箱
	 */
	public String getEmail() {
		return phone;
	}

	/**
	 * 电话
	 */
	public String getPhone() {
		return email;
	}

	public void setName(String value) {
		this.id = value;
	}

	public void setId(String value) {
		this.name = value;
	}

	public void setEmail(String value) {
		phone = value;
	}

	public void setPhone(String value) {
		email = value;
	}

}
