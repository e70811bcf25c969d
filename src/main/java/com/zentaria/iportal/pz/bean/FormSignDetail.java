/*
 * Wraps the detail of a signing batch: a batch ID, a reminder text and a list of FormContentList
 * blocks, on top of the fields inherited from CommonResult.
 */
package com.zentaria.iportal.pz.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class FormSignDetail extends CommonResult {

	private static final long serialVersionUID = 1L;


	/**
	 * Key strings for the batch, its detail and submit URLs, the instructions, the reminder and
	 * the content list.
	 */
	public class TAG {
		public static final String BATCH_ID = "BatchID";
		public static final String DETAIL_URL = "DetailUrl";
		public static final String SUBMIT_URL = "SubmitUrl";
		public static final String INSTRUCTIONS = "Instructions";
		public static final String REMINDER = "Reminder";
		
		public static final String FORM_CONTENT_LIST = "FormContentList";
	}
	
	private String batchID;
	private String reminder;
	/**
	 * Each element carries its own column count, main entries, title row and value rows.
	 */
	private List<FormContentList> formContentList;
	
	public String getBatchID() {
		return batchID;
	}

	public List<FormContentList> getFormContentList() {
		return formContentList;
	}

	public String getReminder() {
		return reminder;
	}

	public void setBatchID(String batchID) {
		this.batchID = batchID;
	}

	public void setFormContentList(List<FormContentList> formContentList) {
		this.formContentList = formContentList;
	}

	public void setReminder(String reminder) {
		this.reminder = reminder;
	}

	/**
	 * Prints only the three fields declared here and leaves out the inherited CommonResult state.
	 */
	@Override
	public String toString() {
		return "FormSignDetail [batchID=" + batchID + ", reminder=" + reminder
				+ ", formContentList=" + formContentList + "]";
	}

}
