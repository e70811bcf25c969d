/*
 * Adds two lists to CommonResult: TelNumberList rows in lists and TelNumberFactory entries in
 * telFactory. The getters return each list as stored, which is null until it is set.
 */
package com.zentaria.iportal.bean;

import java.util.List;

/**
 * 電話分機-接口返回的实体bean
 */
public class TelNumberByFactoryResult extends CommonResult {
	
	private static final long serialVersionUID = 1L;
	
	private List<TelNumberList> lists;
	
	private List<TelNumberFactory> telFactory;

	public List<TelNumberList> getLists() {
		return lists;
	}

	public List<TelNumberFactory> getTelFactory() {
		return telFactory;
	}

	public void setLists(List<TelNumberList> lists) {
		this.lists = lists;
	}

	public void setTelFactory(List<TelNumberFactory> telFactory) {
		this.telFactory = telFactory;
	}
}
