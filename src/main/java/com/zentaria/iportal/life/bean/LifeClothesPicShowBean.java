/*
 * Holds a single clothing picture URL string, read and written through a plain getter and setter.
 */
package com.zentaria.iportal.life.bean;

public class LifeClothesPicShowBean {
	private String cloPicURL ;

	public String getCloPicURL() {
		return cloPicURL;
	}

	public void setCloPicURL(String cloPicURL) {
		this.cloPicURL = cloPicURL;
	}
	
}
