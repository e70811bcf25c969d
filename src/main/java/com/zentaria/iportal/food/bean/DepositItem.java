package com.zentaria.iportal.food.bean;

import java.io.Serializable;

/**
 * One deposit record of the runner deposit list (Cont, Bond, Time). getMoney reads Bond.
 */
public class DepositItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String content;
	private String bond;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBond() {
		return bond;
	}

	public void setBond(String bond) {
		this.bond = bond;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMoney() {
		return bond;
	}

}
