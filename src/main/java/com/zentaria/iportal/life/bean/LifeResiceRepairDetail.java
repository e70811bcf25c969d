/*
 * Result holder extending CommonResult for one entry, identified by the id string, with its
 * content, site, date, status and dispose fields. Every value, including id, statusId and both
 * time fields, is an unparsed string. Ordering or numeric checks therefore need an explicit
 * conversion by the caller.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

public class LifeResiceRepairDetail extends CommonResult{


	private static final long serialVersionUID = 1L;
	private String content;
	private String date;
	private String disposeContent;
	private String disposeTime;
	private String id;
	private String site;
	private String statusDesc;
	/**
	 * statusId and statusDesc are set independently, and nothing here keeps them consistent. A
	 * caller that changes one should set the other in the same step.
	 */
	private String statusId;
	private String telephone;
	
	public LifeResiceRepairDetail(){
		
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getDisposeContent() {
		return disposeContent;
	}

	public String getDisposeTime() {
		return disposeTime;
	}

	public String getId() {
		return id;
	}

	public String getSite() {
		return site;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public String getStatusId() {
		return statusId;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDisposeContent(String disposeContent) {
		this.disposeContent = disposeContent;
	}

	public void setDisposeTime(String disposeTime) {
		this.disposeTime = disposeTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public void setStatusId(String statusId) {
		this.statusId = statusId;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	
	
}
