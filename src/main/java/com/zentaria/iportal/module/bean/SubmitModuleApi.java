/*
 * Serializable pair of endpoint strings, one to fetch data from and one to submit to, with plain
 * getters and setters.
 */
package com.zentaria.iportal.module.bean;

import java.io.Serializable;

public class SubmitModuleApi implements Serializable {
	private String getUrl ;
	private String submitUrl;
	public String getGetUrl() {
		return getUrl;
	}
	public String getSubmitUrl() {
		return submitUrl;
	}
	public void setGetUrl(String getUrl) {
		this.getUrl = getUrl;
	}
	public void setSubmitUrl(String submitUrl) {
		this.submitUrl = submitUrl;
	}
	
}
