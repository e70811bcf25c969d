/*
 * Holds a content string and a title string behind getters and setters. The class is Serializable
 * with a fixed serialVersionUID of 1.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class GetYearInCome implements Serializable {
	// 年终信息
	private String content;
	// title
	private String titile;

	private static final long serialVersionUID = 1L;

	public String getContent() {
		return content;
	}

	public String getTitile() {
		return titile;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitile(String titile) {
		this.titile = titile;
	}

}
