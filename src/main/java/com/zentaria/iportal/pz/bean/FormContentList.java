/*
 * Models one block of form content: a column count, a list of FormSignMain entries, one title row
 * and the value rows beneath it. The getters and setters only hold references, and no list is
 * copied or checked for null.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;

public class FormContentList {

	/**
	 * Key strings named for this block's column, main entries, title row and value rows.
	 */
	public class TAG {
		public static final String COLUMN = "Column";
		public static final String FORM_SIGN_MAINS = "SignMain";
		public static final String FORM_SIGN_TABLE_Title = "SignTableTitle";
		public static final String FORM_SIGN_TABLE_Value = "SignTableValue";
	}
	
	/**
	 * Reads as 0 until setColumn is called.
	 */
	private int column;
	private List<FormSignMain> formSignMains;
	private FormSignTableTitle formSignTableTitle;
	private List<FormSignTableValue> formSignTableValues;
	
	public int getColumn() {
		return column;
	}

	public List<FormSignMain> getFormSignMains() {
		return formSignMains;
	}

	public FormSignTableTitle getFormSignTableTitle() {
		return formSignTableTitle;
	}

	public List<FormSignTableValue> getFormSignTableValues() {
		return formSignTableValues;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public void setFormSignMains(List<FormSignMain> formSignMains) {
		this.formSignMains = formSignMains;
	}

	public void setFormSignTableTitle(FormSignTableTitle formSignTableTitle) {
		this.formSignTableTitle = formSignTableTitle;
	}

	public void setFormSignTableValues(List<FormSignTableValue> formSignTableValues) {
		this.formSignTableValues = formSignTableValues;
	}

	/**
	 * Builds the text from each held object's own toString, so an unset list or title prints as
	 * "null".
	 */
	@Override
	public String toString() {
		return "FormContentList [formSignMains=" + formSignMains + ", column="
				+ column + ", formSignTableTitle=" + formSignTableTitle
				+ ", formSignTableValues=" + formSignTableValues + "]";
	}
	

}
