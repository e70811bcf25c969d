package com.zentaria.iportal.food.bean;

import java.io.Serializable;

/**
 * A rolling message of the errand home (OrderNO, Text) or a key/value row of the runner info. getContent reads Text, getName reads key.
 */
public class InstantMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;
	private String text;
	private String key;
	private String value;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getContent() {
		return text;
	}

	public String getName() {
		return key;
	}

}
