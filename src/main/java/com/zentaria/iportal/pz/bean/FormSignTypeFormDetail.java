/*
 * Holds one form inside a form type: its name, ID, waiting count and model ID, all as Strings. It
 * is the element type of FormSignTypeDetail's list and is Serializable so that list can be
 * serialized.
 */
package com.zentaria.iportal.pz.bean;

import java.io.Serializable;

public class FormSignTypeFormDetail implements Serializable {

	/**
	 * Key strings for the form's name, ID and waiting count.
	 */
	public class TAG {
		public static final String FORM_NAME = "FormName";
		public static final String FORM_ID = "FormID";
		public static final String WAIT_NUM = "WaitNum";
		public static final String MODEL_ID = "";
	}
	
	private static final long serialVersionUID = 1L;
	private String formName;
	private String formId;
	/**
	 * Held as a String, so callers must parse it before doing any arithmetic.
	 */
	private String waitNum;
	private String modelId;

	public String getFormId() {
		return formId;
	}

	public String getFormName() {
		return formName;
	}

	public String getModelId() {
		return modelId;
	}

	public String getWaitNum() {
		return waitNum;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setFormName(String formName) {
		this.formName = formName;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setWaitNum(String waitNum) {
		this.waitNum = waitNum;
	}

	@Override
	public String toString() {
		return "FormSignTypeFormDetail [formId=" + formId + ", formName="
				+ formName + ", waitNum=" + waitNum + ", modelId=" + modelId
				+ "]";
	}

}
