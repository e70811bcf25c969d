/*
 * Extends CommonResult and implements Serializable, holding a cows string and a list of
 * AtyMouldItemBean entries. The items and their nested AtyMouldListBean rows are also
 * Serializable.
 */
package com.zentaria.iportal.bean;

import java.io.Serializable;
import java.util.List;

/**
 * [工资详情标题] <BR>
 * 
 */
public class AtyMouldBean extends CommonResult implements Serializable{

	private String cows;
	private List<AtyMouldItemBean> list;

	public String getCows() {
		return cows;
	}

	public List<AtyMouldItemBean> getList() {
		return list;
	}

	public void setCows(String cows) {
		this.cows = cows;
	}

	public void setList(List<AtyMouldItemBean> list) {
		this.list = list;
	}

}
