/*
 * Holds a repair query response: a status, a message and three SimpleKeyValue lists named for
 * factories, repair types and repair states. Nothing fills in defaults, so any list the source
 * omits stays null rather than empty.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.SimpleKeyValue;

import java.util.List;

/**
 * 资料维护-鞋柜维修查询返回实体
 *
 */
public class ShoeCaseManagerQuery {

	/**
	 * isOk":"提前入场时间&nbsp;区域(&nbsp;&nbsp;&nbsp;&nbsp;)",
		"msg":"",
		"factoryList":[],
		"repairStateList":[],
		"repairTypeList":[]
	 */
	
	private String isOk;
	private String msg;
	/**
	 * The three lists share one element type, so swapping a setter call puts options under the
	 * wrong getter with no compile error.
	 */
	private List<SimpleKeyValue> factoryList;
	private List<SimpleKeyValue>repairTypeList;//报修类型
	private List<SimpleKeyValue> repairStateList;//报修状态
	
	public List<SimpleKeyValue> getFactoryList() {
		return factoryList;
	}
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public List<SimpleKeyValue> getRepairStateList() {
		return repairStateList;
	}
	public List<SimpleKeyValue> getRepairTypeList() {
		return repairTypeList;
	}
	public void setFactoryList(List<SimpleKeyValue> factoryList) {
		this.factoryList = factoryList;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setRepairStateList(List<SimpleKeyValue> repairStateList) {
		this.repairStateList = repairStateList;
	}
	public void setRepairTypeList(List<SimpleKeyValue> repairTypeList) {
		this.repairTypeList = repairTypeList;
	}
	
}
