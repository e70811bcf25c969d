/*
 * Holds a record result on top of whatever CommonResult carries: three descriptive strings, a
 * ttlTimes string and a list of LifeMyRecordItemBean entries. Each field stays null until its
 * setter runs.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.util.List;

public class LifeMyRecordBean extends CommonResult{

	/**
	 * Fixed version id for Java serialization. It applies when the CommonResult base is
	 * serializable, and changing it stops earlier serialized forms from being read back.
	 */
	private static final long serialVersionUID = 1L;
	private String carRoute;
	private String carStation;
	private String carType;
	/**
	 * The setter stores the caller's list reference without copying it, so later edits to that
	 * list show through getList.
	 */
	private List<LifeMyRecordItemBean> list;
	private String ttlTimes;
	
	public LifeMyRecordBean(){
		
	}
	
	public String getCarRoute() {
		return carRoute;
	}
	public String getCarStation() {
		return carStation;
	}
	public String getCarType() {
		return carType;
	}
	public List<LifeMyRecordItemBean> getList() {
		return list;
	}
	public String getTtlTimes() {
		return ttlTimes;
	}
	public void setCarRoute(String carRoute) {
		this.carRoute = carRoute;
	}
	public void setCarStation(String carStation) {
		this.carStation = carStation;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public void setList(List<LifeMyRecordItemBean> list) {
		this.list = list;
	}
	public void setTtlTimes(String ttlTimes) {
		this.ttlTimes = ttlTimes;
	} 
}
