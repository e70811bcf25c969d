/*
 * Holds one route point with latitude and longitude kept as strings, so a caller must parse them
 * to numbers before placing the point on a map.
 */
package com.zentaria.iportal.life.bean;

import java.io.Serializable;

/**
 * One point of a shuttle route (Latitude, Longitude).
 */
public class LifeWalkLine implements Serializable {

	private static final long serialVersionUID = 1L;

	private String latitude;
	private String longitude;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

}
