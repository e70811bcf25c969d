/*
 * Holds two independent picture locations for one photo, PicUrl and localPicUrl; neither setter
 * fills in or checks the other, so either one may be null.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;

public class LeaveWithPayPhoto implements Serializable{
	private String PicUrl;
	private String localPicUrl;
	
	public String getLocalPicUrl() {
		return localPicUrl;
	}

	public String getPicUrl() {
		return this.PicUrl;
	}


	public void setLocalPicUrl(String localPicUrl) {
		this.localPicUrl = localPicUrl;
	}

	public void setPicUrl(String picUrl) {
		this.PicUrl = picUrl;
	}
}
