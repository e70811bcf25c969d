/*
 * Holds three strings and two SimpleKeyValue lists; unlike the beans with IsOK, its fields use
 * lower camel case such as isOk and msg, and it does not implement Serializable.
 */
package com.zentaria.iportal.bean.jieneng;

import com.zentaria.iportal.bean.SimpleKeyValue;

import java.util.List;

/**
 * NDA对话框数据
 * 
 */
public class NdaDialogResult {

	private String isOk;
	/**
	 * isSelectAll is a string flag, not a boolean, so any test of it compares text, and a missing
	 * value is null.
	 */
	private String isSelectAll;
	private String msg;

	private List<SimpleKeyValue> projectNames;
	private List<SimpleKeyValue> controlTypes;

	public List<SimpleKeyValue> getControlTypes() {
		return controlTypes;
	}

	public String getIsOk() {
		return isOk;
	}

	public String getIsSelectAll() {
		return isSelectAll;
	}

	public String getMsg() {
		return msg;
	}

	public List<SimpleKeyValue> getProjectNames() {
		return projectNames;
	}

	public void setControlTypes(List<SimpleKeyValue> controlTypes) {
		this.controlTypes = controlTypes;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setIsSelectAll(String isSelectAll) {
		this.isSelectAll = isSelectAll;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setProjectNames(List<SimpleKeyValue> projectNames) {
		this.projectNames = projectNames;
	}
}
