/*
 * Wraps a status, a message and a list of ShoeCaseRepairQueryInfo records; getters return exactly
 * what was set, so a missing list reads back as null.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

/**
 * 资料维护-鞋柜保修查询返回结果
 *
 */
public class ShoeCaseRepairQueryResult {

	/**
	 * isOk":"提前入场时间&nbsp;区域(&nbsp;&nbsp;&nbsp;&nbsp;)",
	"msg":"",
	"queryList":[]
	 */
	private String isOk;
	private String msg;
	/**
	 * Records keep the order they were set in.
	 */
	private List<ShoeCaseRepairQueryInfo> queryList; 
	
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public List<ShoeCaseRepairQueryInfo> getQueryList() {
		return queryList;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setQueryList(List<ShoeCaseRepairQueryInfo> queryList) {
		this.queryList = queryList;
	}

}
