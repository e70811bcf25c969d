/*
 * Leaf of the area tree: a floor name and a map URL string, both stored and returned unchanged and
 * null until set.
 */
package com.zentaria.iportal.bean.jieneng;

/**
 * 楼层
 */
public class FireExitsFloorBean {
	private String floorName;
	private String safetyMapUrl;

	public String getFloorName() {
		return floorName;
	}

	public String getSafetyMapUrl() {
		return safetyMapUrl;
	}

	public void setFloorName(String floorName) {
		this.floorName = floorName;
	}

	public void setSafetyMapUrl(String safetyMapUrl) {
		this.safetyMapUrl = safetyMapUrl;
	}

}
