package com.zentaria.iportal.bean;

import java.util.List;

/**
 * Adds a list of MsgMainDetailItem entries to CommonResult; getList returns the same list that
 * setList received.
 */
public class MsgMainDetail extends CommonResult {
	private List<MsgMainDetailItem> list;

	public List<MsgMainDetailItem> getList() {
		return list;
	}

	public void setList(List<MsgMainDetailItem> list) {
		this.list = list;
	}

}
