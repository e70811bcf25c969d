/*
 * Result holder extending CommonResult for one dorm's detail: nine descriptive strings plus a list
 * of LifeResideDetailItemBean building rows. It repeats several fields of LifeResideItemBean
 * (name, hours, picture URL, property, site) and adds address, post, telephone and a content URL.
 * It has no dorm id field, so a detail cannot be matched back to a summary from this object alone.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeResideDetailBean extends CommonResult{

	/**
	 * Fixed serialization version id, kept constant so the version is not derived from the shape
	 * of the class.
	 */
	private static final long serialVersionUID = 1L;
	private String dormAddress;
	private String dormHours;
	private String dormName;
	private String dormPicContentUrl;
	private String dormPicUrl;
	private String dormPost;
	private String dormProperty;
	private String dormSite;
	private String dormTel;
	/**
	 * Null until set. The setter stores the given list reference, so later edits to that list show
	 * through getList.
	 */
	private List<LifeResideDetailItemBean> list;
	
	public LifeResideDetailBean(){
		
	}

	public String getDormAddress() {
		return dormAddress;
	}

	public String getDormHours() {
		return dormHours;
	}

	public String getDormName() {
		return dormName;
	}

	public String getDormPicContentUrl() {
		return dormPicContentUrl;
	}

	public String getDormPicUrl() {
		return dormPicUrl;
	}

	public String getDormPost() {
		return dormPost;
	}

	public String getDormProperty() {
		return dormProperty;
	}

	public String getDormSite() {
		return dormSite;
	}

	public String getDormTel() {
		return dormTel;
	}

	public List<LifeResideDetailItemBean> getList() {
		return list;
	}

	public void setDormAddress(String dormAddress) {
		this.dormAddress = dormAddress;
	}

	public void setDormHours(String dormHours) {
		this.dormHours = dormHours;
	}

	public void setDormName(String dormName) {
		this.dormName = dormName;
	}

	public void setDormPicContentUrl(String dormPicContentUrl) {
		this.dormPicContentUrl = dormPicContentUrl;
	}

	public void setDormPicUrl(String dormPicUrl) {
		this.dormPicUrl = dormPicUrl;
	}

	public void setDormPost(String dormPost) {
		this.dormPost = dormPost;
	}

	public void setDormProperty(String dormProperty) {
		this.dormProperty = dormProperty;
	}

	public void setDormSite(String dormSite) {
		this.dormSite = dormSite;
	}

	public void setDormTel(String dormTel) {
		this.dormTel = dormTel;
	}

	public void setList(List<LifeResideDetailItemBean> list) {
		this.list = list;
	}
	
	
}
