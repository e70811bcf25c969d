/*
 * Serializable record of one deposit: content, money and time strings with getters and setters.
 */
package com.zentaria.iportal.food.bean;

import java.io.Serializable;

/**
 * One deposit record (Cont, Bond, Time).
 */
public class Deposit implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	/**
	 * The amount is kept as text and is not parsed or formatted here.
	 */
	private String money;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
