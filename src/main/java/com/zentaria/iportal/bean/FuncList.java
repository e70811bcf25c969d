/*
 * Mutable pair of a url and a moduleId with plain accessors; both stay null until their setters
 * run.
 */
package com.zentaria.iportal.bean;

/** 应用列表数据 **/
public class FuncList {

	private String url;
	private String moduleId;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

}
