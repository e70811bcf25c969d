package com.zentaria.iportal.pz.bean;

import java.io.Serializable;

/**
 * One title/value row of a tracked form (Value is kept as content).
 */
public class FormTrackMessageUp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;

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

}
