package com.zentaria.iportal.repair.bean;

import com.zentaria.iportal.bean.CommonResult;

/**
 * Result of Repair-GetRepaireRole: the user's repair role with the title and content of the
 * service home entries. IsOk "5" carries a logout message in Msg.
 */
public class RepairRole extends CommonResult {

	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
