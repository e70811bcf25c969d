package com.zentaria.iportal.life.bean;

import android.text.TextUtils;

public class LifeWalkStationBean {

	/*
	"latitude": "",
            "longitude": "",
            "stationID": "C407",
            "stationName": "园西12混",
            "stationStatus": "已到达",
            "stationTime": "08:30"
	 */

	private double latitude;
	/**
	 * Coordinates are stored as double and read 0.0 until set, though the setters take strings.
	 */
	private double longitude;
	private String stationID;
	private String stationName;
	private String stationStatus;
	private String stationTime;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getStationID() {
		return stationID;
	}

	public String getStationName() {
		return stationName;
	}

	public String getStationStatus() {
		// Null and empty both read as "", so this never returns null.
		if (TextUtils.isEmpty(stationStatus)) {
			return "";
		}
		return stationStatus;
	}

	public String getStationTime() {
		return stationTime;
	}

	public void setLatitude(String latitude) {
		// Parses straight away. Null or empty text, as in the sample above, sets 0.0, and
		// non-numeric text throws NumberFormatException; setLongitude behaves the same.
		this.latitude = TextUtils.isEmpty(latitude) ? 0 : Double.parseDouble(latitude);
	}

	public void setLongitude(String longitude) {
		this.longitude = TextUtils.isEmpty(longitude) ? 0 : Double.parseDouble(longitude);
	}

	public void setStationID(String stationID) {
		this.stationID = stationID;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public void setStationStatus(String stationStatus) {
		this.stationStatus = stationStatus;
	}

	public void setStationTime(String stationTime) {
		this.stationTime = stationTime;
	}

}
