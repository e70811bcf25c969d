/*
 * Adds a list of BookCommentList entries to CommonResult; the list stays null until setList runs.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class BookCommentResult extends CommonResult {
	private List<BookCommentList> list;

	public List<BookCommentList> getList() {
		return list;
	}

	public void setList(List<BookCommentList> list) {
		this.list = list;
	}
	
	
}
