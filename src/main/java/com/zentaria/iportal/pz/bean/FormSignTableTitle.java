/*
 * Describes one row header of a sign table: its row and key IDs, batch ID, background and text
 * colors, and the list of column titles. FormSignTableValue extends it, so every value row carries
 * these same six fields.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

public class FormSignTableTitle {

	/**
	 * Key strings for the title, the key, row and batch IDs, the two colors, the detail info and
	 * the value.
	 */
	public class TAG {
		public static final String TITLE = "Title";
		public static final String KEY_ID = "KeyID";
		public static final String ROW_ID = "RowID";
		public static final String BACTH_ID = "BatchID";
		public static final String BG_COLOR = "bgColor";
		public static final String COLOR = "Color";
		public static final String DETAIL_INFO = "DetailInfo";
		public static final String VALUE = "Value";
	}
	
	private String rowId;
	private String bgColor;
	private String textColor;
	private String keyId;
	private String batchId;
	/**
	 * Holds one title string per column. The list is stored as given, and nothing checks it
	 * against a column count.
	 */
	private List<String> titles;

	public String getBatchId() {
		return batchId;
	}

	public String getBgColor() {
		return bgColor;
	}

	public String getKeyId() {
		return keyId;
	}

	public String getRowId() {
		return rowId;
	}

	public String getTextColor() {
		return textColor;
	}

	public List<String> getTitles() {
		return titles;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	/**
	 * Prints all six fields, with titles shown through the list's own toString.
	 */
	@Override
	public String toString() {
		return "FormSignTableTitle [rowId=" + rowId + ", bgColor=" + bgColor
				+ ", titles=" + titles + ", keyId=" + keyId + ", batchId="
				+ batchId + ", textColor=" + textColor + "]";
	}

}
