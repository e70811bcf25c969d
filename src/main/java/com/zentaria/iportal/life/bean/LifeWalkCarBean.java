/*
 * One entry of LifeWalkBean's data list: carID, carNO and the start and end stations as strings,
 * plus a list of LifeWalkStationBean stops. The stop list is null until set and is kept by
 * reference, so it is shared with whoever passed it in.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

public class LifeWalkCarBean {
	private String carID;
	private String carNO;
	private String endStation;
	private String startStation;
	private List<LifeWalkStationBean> stationList;
	
	public LifeWalkCarBean(){
		
	}

	public String getCarID() {
		return carID;
	}

	public String getCarNO() {
		return carNO;
	}

	public String getEndStation() {
		return endStation;
	}

	public String getStartStation() {
		return startStation;
	}

	public List<LifeWalkStationBean> getStationList() {
		return stationList;
	}

	public void setCarID(String carID) {
		this.carID = carID;
	}

	public void setCarNO(String carNO) {
		this.carNO = carNO;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public void setStationList(List<LifeWalkStationBean> stationList) {
		this.stationList = stationList;
	}
	
	
}
