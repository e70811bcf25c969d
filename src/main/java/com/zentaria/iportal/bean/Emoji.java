/*
 * Pairs a name and text with an int resid; being a primitive, resid reads 0 until setResid is
 * called, never null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

/**
 * 表情
 */
public class Emoji implements Serializable{

	private String name;
	private String text;
	private int resid;

	public String getName() {
		return name;
	}
	public int getResid() {
		return resid;
	}
	public String getText() {
		return text;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setResid(int resid) {
		this.resid = resid;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
