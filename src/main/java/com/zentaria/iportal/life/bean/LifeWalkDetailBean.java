/*
 * Carries one vehicle's detail response on top of the shared CommonResult fields: flat text about
 * the car, its driver, its route end points and its schedule, plus three nested parts. The gps
 * field holds a single LifeWalkGPSBean.LifeWalkGPSItem rather than a list. The list field holds
 * the stops as LifeWalkStationBean entries, and lineList holds LifeWalkLine entries. Every
 * accessor is a plain read or write with no defaults, so any field the source leaves out stays
 * null and callers must check before use.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeWalkDetailBean extends CommonResult {
	/**
	 * This takes effect only if the class is serializable through CommonResult; a fixed value
	 * stops Java serialization from computing a new version whenever a field is added.
	 */
	private static final long serialVersionUID = 1L;
	private String carNo;
	private String carPic;
	private String carPosition;
	private String carRule;
	private String carState;
	private String classLine;
	private String driTel;
	private String driver;
	private String endStation;
	private String startStation;
	private String timeSpan;
	private String week;
	/**
	 * This is one position record, not a list, and its latitude and longitude stay as text, unlike
	 * the stations in list, which hold them as doubles.
	 */
	private LifeWalkGPSBean.LifeWalkGPSItem gps;
	private List<LifeWalkStationBean> list;
	private List<LifeWalkLine> lineList;
	/**
	 * This is text, not a boolean, and nothing here interprets it, so callers compare its value
	 * themselves.
	 */
	private String openGPSFlag;

	public String getCarNo() {
		return carNo;
	}

	public String getCarPic() {
		return carPic;
	}

	public String getCarPosition() {
		return carPosition;
	}

	public String getCarRule() {
		return carRule;
	}

	public String getCarState() {
		return carState;
	}

	public String getClassLine() {
		return classLine;
	}

	public String getDriTel() {
		return driTel;
	}

	public String getDriver() {
		return driver;
	}

	public String getEndStation() {
		return endStation;
	}

	public LifeWalkGPSBean.LifeWalkGPSItem getGps() {
		return gps;
	}

	public List<LifeWalkLine> getLineList() {
		return lineList;
	}

	public List<LifeWalkStationBean> getList() {
		return list;
	}

	public String getOpenGPSFlag() {
		return openGPSFlag;
	}

	public String getStartStation() {
		return startStation;
	}

	public String getTimeSpan() {
		return timeSpan;
	}

	public String getWeek() {
		return week;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCarPic(String carPic) {
		this.carPic = carPic;
	}

	public void setCarPosition(String carPosition) {
		this.carPosition = carPosition;
	}

	public void setCarRule(String carRule) {
		this.carRule = carRule;
	}

	public void setCarState(String carState) {
		this.carState = carState;
	}

	public void setClassLine(String classLine) {
		this.classLine = classLine;
	}

	public void setDriTel(String driTel) {
		this.driTel = driTel;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public void setGps(LifeWalkGPSBean.LifeWalkGPSItem gps) {
		this.gps = gps;
	}

	public void setLineList(List<LifeWalkLine> lineList) {
		this.lineList = lineList;
	}

	public void setList(List<LifeWalkStationBean> list) {
		this.list = list;
	}

	public void setOpenGPSFlag(String openGPSFlag) {
		this.openGPSFlag = openGPSFlag;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public void setTimeSpan(String timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void setWeek(String week) {
		this.week = week;
	}

}
