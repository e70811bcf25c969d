/*
 * Holds one page of a sign list: a batch ID, a submit URL, a column count, paging totals, a
 * reminder, one title row and the value rows. It extends CommonResult, so the inherited result
 * fields travel with the page. The title row and each value row have the same header fields,
 * because FormSignTableValue extends FormSignTableTitle.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FormSignListResult extends CommonResult {

	
	private static final long serialVersionUID = 1L;

	/**
	 * Key strings for each part of the page. COLUMN holds "Columns" in the plural, while the field
	 * is named column.
	 */
	public class TAG {
		public static final String BATCH_ID = "BatchID";
		public static final String SUBMIT_URL = "SubmitUrl";
		public static final String INSTRUCTIONS = "Instructions";
		public static final String REMINDER = "Reminder";
		public static final String COLUMN = "Columns";
		public static final String TOTAL_RECORDS = "TotalRecords";
		public static final String TOTAL_PAGES = "TotalPages";
		
		public static final String SIGN_TABLE = "SignTable";
		public static final String TITLE = "Title";
		public static final String VALUES = "Values";
	}
	
	private String batchId;
	private String submitUrl;//提交url
	/**
	 * The int fields default to 0, so a page that is never filled in reads as zero columns, zero
	 * records and zero pages.
	 */
	private int column;
	private int totalRecords;
	private int totalPages;
	private String reminder;
	
	private FormSignTableTitle formSignTableTitle;
	/**
	 * Each row is a FormSignTableValue, which holds its own value maps and flags along with the
	 * inherited header fields.
	 */
	private List<FormSignTableValue> formSignTableValues;
	
	
	public String getBatchId() {
		return batchId;
	}
	public int getColumn() {
		return column;
	}
	public FormSignTableTitle getFormSignTableTitle() {
		return formSignTableTitle;
	}
	public List<FormSignTableValue> getFormSignTableValues() {
		return formSignTableValues;
	}
	public String getReminder() {
		return reminder;
	}
	public String getSubmitUrl() {
		return submitUrl;
	}
	public int getTotalPages() {
		return totalPages;
	}
	public int getTotalRecords() {
		return totalRecords;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public void setColumn(int column) {
		this.column = column;
	}
	public void setFormSignTableTitle(FormSignTableTitle formSignTableTitle) {
		this.formSignTableTitle = formSignTableTitle;
	}
	public void setFormSignTableValues(List<FormSignTableValue> formSignTableValues) {
		this.formSignTableValues = formSignTableValues;
	}
	public void setReminder(String reminder) {
		this.reminder = reminder;
	}
	public void setSubmitUrl(String submitUrl) {
		this.submitUrl = submitUrl;
	}
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}
	/**
	 * Value rows print through FormSignTableValue.toString, which shows only values, detail infos
	 * and the two flags. Each row's inherited rowId, keyId and colors therefore do not appear
	 * here.
	 */
	@Override
	public String toString() {
		return "FormSignListResult [batchId=" + batchId + ", submitUrl="
				+ submitUrl + ", column=" + column + ", totalRecords="
				+ totalRecords + ", totalPages=" + totalPages + ", reminder="
				+ reminder + ", formSignTableTitle=" + formSignTableTitle
				+ ", formSignTableValues=" + formSignTableValues + "]";
	}
	

}
