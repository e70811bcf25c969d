/*
 * Stores a form code, a title and a list of string-to-string maps, with key strings kept as
 * constants in TAG.
 */
package com.zentaria.iportal.pz.bean;

import java.util.List;
import java.util.Map;

public class LiaisonListDetail {
	private String formCode;
	private String title;
	private List<Map<String, String>> list;

	public String getFormCode() {
		return formCode;
	}

	public List<Map<String, String>> getList() {
		return list;
	}

	public String getTitle() {
		return title;
	}

	public void setFormCode(String formCode) {
		this.formCode = formCode;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Its fields are compile-time constants, so they can be read as LiaisonListDetail.TAG.TITLE
	 * without any instance, even though TAG is an inner class.
	 */
	public class TAG {
		public static final String TITLE = "Title", VALUE = "Value",
				FORM_CODE = "formcode", BRIEF_LIST = "briefList";
	}
}
