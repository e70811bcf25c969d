/*
 * Extends CommonResult with two lists, one of EntranceExceptionList rows and one of
 * EntranceExceptionItem entries, plus totalPages and totalRecords kept as strings.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class EntranceException  extends CommonResult {

	private List<EntranceExceptionList> list;
	private List<EntranceExceptionItem> listItem;
	/**
	 * Page and record totals are text; a caller doing arithmetic must parse them and handle null
	 * or non-numeric values itself.
	 */
	private String totalPages;
	private String totalRecords;
	public List<EntranceExceptionList> getList() {
		return list;
	}
	public List<EntranceExceptionItem> getListItem() {
		return listItem;
	}
	public String getTotalPages() {
		return totalPages;
	}
	public String getTotalRecords() {
		return totalRecords;
	}
	public void setList(List<EntranceExceptionList> list) {
		this.list = list;
	}
	public void setListItem(List<EntranceExceptionItem> listItem) {
		this.listItem = listItem;
	}
	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}
	public void setTotalRecords(String totalRecords) {
		this.totalRecords = totalRecords;
	}
	

	
}
