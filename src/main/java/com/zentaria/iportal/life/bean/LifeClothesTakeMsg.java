/*
 * Extends CommonResult with the progress of one clothing request. It holds the apply, send and
 * receive dates, a status code and its text, height and weight strings, a close style, an id, and
 * a shipping type and content. It also holds two flags that decide whether the cancel and confirm
 * actions show. Every field is a string and starts null.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

public class LifeClothesTakeMsg extends CommonResult{
/**衣领领取的进度
 * 
 * 
 *
 */
	private static final long serialVersionUID = 1L;
	/**
	 * 申请日  yyyy-MM-dd
	 */
	private String applyDate;
	/**
	 * 申请状态 91-92-93 101 104
	 */
	private String applyStatus;
	/**
	 *1(可删除)  0(不显示删除)
	 */
	private String btnCancelStatus;
	/**
	 *1（可确认）  0（不显示取消）
	 */
	private String btnConfirmStatus;
	/**
	 *  "closeStyle": "全关"
	 */
	private String closeStyle;    
	/**
	 *  "height": "L"
	 */
	private String height;     
	/**
	 *  "id": "10000000373"
	 */
	private String id;              
	/**
	 *  "receiveDate": "2014-04-01",
	 *///签收时间
	private String receiveDate;   
	/**
	 *  "sendContent": "1234567890"
	 *///面单号
	private String sendContent;     
	/**
	 *  "sendDate": "2014-04-01"
	 * 	//发送时间  yyyy-MM-dd
	 */
	private String sendDate;      
	/**
	 *  sendType":"SF" 
	 *  //SF 顺丰快递  HD宏迪
	 */
	private String sendType; 
	/**
	 *  "statusDesc":"CF审核中"
	 */
	private String statusDesc;    
	/**
	 * "weight": "65斤"
	 * 重量,带斤 
	 * eg:65斤
	 */
	private String weight;
	public String getApplyDate() {
		return applyDate;
	}
	public String getApplyStatus() {
		return applyStatus;
	}
	/**
	 * By the field note, "1" shows the delete action and "0" hides it. Any other value, including
	 * null, matches neither, so test with "1".equals(...) to avoid a null dereference.
	 */
	public String getBtnCancelStatus() {
		return btnCancelStatus;
	}
	/**
	 * Uses the same string convention as the cancel flag, where "1" enables confirm; test it the
	 * same null-safe way.
	 */
	public String getBtnConfirmStatus() {
		return btnConfirmStatus;
	}
	public String getCloseStyle() {
		return closeStyle;
	}
	public String getHeight() {
		return height;
	}
	public String getId() {
		return id;
	}
	public String getReceiveDate() {
		return receiveDate;
	}
	public String getSendContent() {
		return sendContent;
	}
	/**
	 * The date is a plain string in its stored form. Nothing here parses it, so an empty or
	 * malformed value passes straight through.
	 */
	public String getSendDate() {
		return sendDate;
	}
	public String getSendType() {
		return sendType;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	/**
	 * Returned with its unit suffix attached, so strip the non-digit characters before treating it
	 * as a number; this bean does no conversion.
	 */
	public String getWeight() {
		return weight;
	}
	public void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}
	public void setBtnCancelStatus(String btnCancelStatus) {
		this.btnCancelStatus = btnCancelStatus;
	}
	public void setBtnConfirmStatus(String btnConfirmStatus) {
		this.btnConfirmStatus = btnConfirmStatus;
	}
	public void setCloseStyle(String closeStyle) {
		this.closeStyle = closeStyle;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setReceiveDate(String receiveDate) {
		this.receiveDate = receiveDate;
	}
	public void setSendContent(String sendContent) {
		this.sendContent = sendContent;
	}
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}
	public void setSendType(String sendType) {
		this.sendType = sendType;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
    
}
