/*
 * Describes one field of a dynamic form and also holds the value the user picks or types. The view
 * classes read its display settings and write the result back through setContent, so one instance
 * is both the field definition and its value holder.
 */
package com.zentaria.iportal.module.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SubmitModuleItem implements Serializable {
	private String color;
	/**
	 * Starts as an empty string, so a field that no widget has written yet reads as empty instead
	 * of null.
	 */
	private String content = "";
	private String errMsg;
	/**
	 * The widgets compare this with the string true to decide whether to show the required-field
	 * mark.
	 */
	private String notNull;
	private String optionFunc;
	private String optionUrl;
	/**
	 * Fastjson binds the JSON key List to this field. When the list is empty, SelectLinearLayout
	 * fetches the options from optionUrl with optionFunc instead.
	 */
	@JSONField(name = "List")
	private List<SubmitOptionItem> options;
	private String propName;
	private String regexp;
	private String subType;
	private String text;
	private String type;

	public String getColor() {
		return color;
	}

	public String getContent() {
		return content;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public String getNotNull() {
		return notNull;
	}

	public String getOptionFunc() {
		return optionFunc;
	}

	public String getOptionUrl() {
		return optionUrl;
	}

	public List<SubmitOptionItem> getOptions() {
		return options;
	}

	public String getPropName() {
		return propName;
	}

	public String getRegexp() {
		return regexp;
	}

	public String getSubType() {
		return subType;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setNotNull(String notNull) {
		this.notNull = notNull;
	}

	public void setOptionFunc(String optionFunc) {
		this.optionFunc = optionFunc;
	}

	public void setOptionUrl(String optionUrl) {
		this.optionUrl = optionUrl;
	}

	public void setOptions(List<SubmitOptionItem> options) {
		this.options = options;
	}

	public void setPropName(String propName) {
		this.propName = propName;
	}

	public void setRegexp(String regexp) {
		this.regexp = regexp;
	}

	public void setSubType(String subType) {
		this.subType = subType;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(String type) {
		this.type = type;
	}

}
