/*
 * Serializable holder of three strings: title, content and color. Color is kept as raw text and
 * nothing here parses or validates it, and each field stays null until set.
 */
package com.zentaria.iportal.pz.bean;

import java.io.Serializable;

/**
 * Main part of a form to sign (Title, Content, Color).
 */
public class FormSignMain implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String color;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

}
