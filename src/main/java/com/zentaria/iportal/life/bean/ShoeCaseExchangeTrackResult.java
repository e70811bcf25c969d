/*
 * Wraps a status, a message and the list of ShoeCaseExchangeTrack entries; getters return exactly
 * what was set, so a missing list is null.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

/**
 * 资料维护-鞋柜更换-扫描跟踪查询
 *
 */
public class ShoeCaseExchangeTrackResult {

	/**
	 * "isOk":"提前入场时间&nbsp;区域(&nbsp;&nbsp;&nbsp;&nbsp;)",
	"msg":"",
	"trackList":[]
	 */
	
	private String isOk;
	private String msg;
	/**
	 * Entries keep the order they were set in.
	 */
	private List<ShoeCaseExchangeTrack> trackList;
	
	public String getIsOk() {
		return isOk;
	}
	public String getMsg() {
		return msg;
	}
	public List<ShoeCaseExchangeTrack> getTrackList() {
		return trackList;
	}
	public void setIsOk(String isOk) {
		this.isOk = isOk;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTrackList(List<ShoeCaseExchangeTrack> trackList) {
		this.trackList = trackList;
	}

}
