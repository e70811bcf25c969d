/*
 * Response for a dynamic form, built on CommonResult. It holds the list of field items, the URL
 * and function name used to load data, the URL and function name used to submit, and an encKey
 * string.
 */
package com.zentaria.iportal.module.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class SubmitModuleResult extends CommonResult {
	private String encKey;
	private String getFunc;
	private String getUrl;
	/**
	 * Fastjson binds the JSON key List to the item list, so the form fields arrive under that key.
	 */
	@JSONField(name = "List")
	private List<SubmitModuleItem> submitModuleItems;
	private String submitFunc;
	private String submitUrl;
	public String getEncKey() {
		return encKey;
	}
	public String getGetFunc() {
		return getFunc;
	}
	public String getGetUrl() {
		return getUrl;
	}
	public String getSubmitFunc() {
		return submitFunc;
	}
	public List<SubmitModuleItem> getSubmitModuleItems() {
		return submitModuleItems;
	}
	public String getSubmitUrl() {
		return submitUrl;
	}
	public void setEncKey(String encKey) {
		this.encKey = encKey;
	}
	public void setGetFunc(String getFunc) {
		this.getFunc = getFunc;
	}
	public void setGetUrl(String getUrl) {
		this.getUrl = getUrl;
	}
	public void setSubmitFunc(String submitFunc) {
		this.submitFunc = submitFunc;
	}
	public void setSubmitModuleItems(List<SubmitModuleItem> submitModuleItems) {
		this.submitModuleItems = submitModuleItems;
	}
	public void setSubmitUrl(String submitUrl) {
		this.submitUrl = submitUrl;
	}
}
