/*
 * Holds one tracked exchange form: its number, handling state and advice, a state code, and two
 * ShoeCaseInfo records for the case before and after the exchange. The getters and setters are
 * plain and have no defaults, so absent values and nested records stay null.
 */
package com.zentaria.iportal.life.bean;

/**
 * 资料维护-鞋柜更换查询 对应条目
 *
 */
public class ShoeCaseExchangeTrack {

	/**
	  		"form_no":"",
			"handle_state":"",
			"handle_advice":"",
			"original_case":{
				"shoecase_no":"",
				"shoecase_area":"",
				"shoecase_layer":"",
				"shoecase_loc":""
			},
			"new_case":{
				"shoecase_no":"",
				"shoecase_area":"",
				"shoecase_layer":"",
				"shoecase_loc":""
			},
			"state_code":""
	 */
	private String formNo;
	private String handleState;
	private String handleAdvice;
	/**
	 * Both ends reuse ShoeCaseInfo, so either one may be null on its own, and readers must check
	 * each before reading its area, layer, location or number.
	 */
	private ShoeCaseInfo originalCase;
	private ShoeCaseInfo newCase;
	private String stateCode;
	public String getFormNo() {
		return formNo;
	}
	public String getHandleAdvice() {
		return handleAdvice;
	}
	public String getHandleState() {
		return handleState;
	}
	public ShoeCaseInfo getNewCase() {
		return newCase;
	}
	public ShoeCaseInfo getOriginalCase() {
		return originalCase;
	}
	public String getStateCode() {
		return stateCode;
	}
	public void setFormNo(String formNo) {
		this.formNo = formNo;
	}
	public void setHandleAdvice(String handleAdvice) {
		this.handleAdvice = handleAdvice;
	}
	public void setHandleState(String handleState) {
		this.handleState = handleState;
	}
	public void setNewCase(ShoeCaseInfo newCase) {
		this.newCase = newCase;
	}
	public void setOriginalCase(ShoeCaseInfo originalCase) {
		this.originalCase = originalCase;
	}
	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
	
	
}
