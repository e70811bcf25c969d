/*
 * Adds to CommonResult a list of HomeMsgItemResult entries and a message count held as text, both
 * stored and returned as given.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class HomeMsgResult extends CommonResult{
	private List<HomeMsgItemResult> list;

	/**
	 * The capitalised field name differs from the setter's parameter, so setMessageNum assigns it
	 * without this.
	 */
	private String MessageNum;
	public List<HomeMsgItemResult> getList() {
		return list;
	}

	public String getMessageNum() {
		return MessageNum;
	}

	public void setList(List<HomeMsgItemResult> list) {
		this.list = list;
	}

	public void setMessageNum(String messageNum) {
		MessageNum = messageNum;
	}

}
