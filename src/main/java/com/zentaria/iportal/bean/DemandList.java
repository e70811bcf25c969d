/*
 * Carries one demand entry as six string fields, each mapped by fastjson to a capitalised JSON key
 * through @JSONField on its getter and setter; for example a JSON object {"Id":"7"} fills damandId
 * with "7". The class holds no logic, so counts and dates stay text that callers must parse
 * themselves.
 */
package com.zentaria.iportal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DemandList implements Serializable{
	private String damandId;//需求单ID
	private String enrollNum;//报名数量
	private String iconImg;//图标地址
	private String supportName;//领导支援BU
	private String supportNum;//领导支援数量
	private String validDate;//有效期
	/**
	 * The same key name sits on the getter, used when writing JSON, and on the setter, used when
	 * reading; both must change together or writing and reading will use different keys.
	 */
	@JSONField(name="Id")
	public String getDamandId() {
		return damandId;
	}
	@JSONField(name="EnrollNum")
	public String getEnrollNum() {
		return enrollNum;
	}
	@JSONField(name="IconImg")
	public String getIconImg() {
		return iconImg;
	}
	@JSONField(name="SupportName")
	public String getSupportName() {
		return supportName;
	}
	@JSONField(name="SupportNum")
	public String getSupportNum() {
		return supportNum;
	}
	@JSONField(name="ValidDate")
	public String getValidDate() {
		return validDate;
	}
	@JSONField(name="Id")
	public void setDamandId(String damandId) {
		this.damandId = damandId;
	}
	@JSONField(name="EnrollNum")
	public void setEnrollNum(String enrollNum) {
		this.enrollNum = enrollNum;
	}
	@JSONField(name="IconImg")
	public void setIconImg(String iconImg) {
		this.iconImg = iconImg;
	}
	@JSONField(name="SupportName")
	public void setSupportName(String supportName) {
		this.supportName = supportName;
	}
	@JSONField(name="SupportNum")
	public void setSupportNum(String supportNum) {
		this.supportNum = supportNum;
	}
	@JSONField(name="ValidDate")
	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	
}
