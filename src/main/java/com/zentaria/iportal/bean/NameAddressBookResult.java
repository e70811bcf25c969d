/*
 * Carries one contact record on top of CommonResult as nine string fields with plain accessors.
 * Number fields are strings, so leading zeros, plus signs or extensions survive as given. No
 * format or length is checked.
 */
package com.zentaria.iportal.bean;

public class NameAddressBookResult extends CommonResult {
	
	private String bumen;
	
	private String email;
	
	private String office_number;
	
	private String phone_number;
	
	private String qq;
	
	private String short_number;
	
	/**
	 * urgent_man and urgent_number are set independently, and nothing requires both or ties one to
	 * the other.
	 */
	private String urgent_man;
	
	private String urgent_number;
	
	private String weixin;

	public String getBumen() {
		return bumen;
	}

	public String getEmail() {
		return email;
	}

	public String getOffice_number() {
		return office_number;
	}

	public String getPhone_number() {
		return phone_number;
	}

	public String getQq() {
		return qq;
	}

	public String getShort_number() {
		return short_number;
	}

	public String getUrgent_man() {
		return urgent_man;
	}

	public String getUrgent_number() {
		return urgent_number;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setBumen(String bumen) {
		this.bumen = bumen;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setOffice_number(String office_number) {
		this.office_number = office_number;
	}

	public void setPhone_number(String phone_number) {
		this.phone_number = phone_number;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setShort_number(String short_number) {
		this.short_number = short_number;
	}

	public void setUrgent_man(String urgent_man) {
		this.urgent_man = urgent_man;
	}

	public void setUrgent_number(String urgent_number) {
		this.urgent_number = urgent_number;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	
}
