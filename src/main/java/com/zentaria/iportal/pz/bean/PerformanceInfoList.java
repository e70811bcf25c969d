/*
 * Wraps a list of PerformanceInfo entries together with isOk and msg status text.
 */
package com.zentaria.iportal.pz.bean;

import java.io.Serializable;
import java.util.List;

public class PerformanceInfoList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A new instance starts with isOk "1" and msg "ok", so it reports those values until a setter
	 * changes them, while the list stays null.
	 */
	private String isOk = "1";
	private String msg = "ok";

	public String getIsOk() {
		return isOk;
	}

	public String getMsg() {
		return msg;
	}

	public List<PerformanceInfo> getPerformanceInfolist() {
		return performanceInfolist;
	}

	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPerformanceInfolist(List<PerformanceInfo> performanceInfolist) {
		this.performanceInfolist = performanceInfolist;
	}

	private List<PerformanceInfo> performanceInfolist;
}
