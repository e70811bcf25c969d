/*
 * Holds a position response in either of two shapes on the same object: a list of LifeWalkGPSItem
 * records, or a single latitude, longitude and speed stored directly on the bean. The two shapes
 * are independent fields, and setting one never fills or clears the other, so a reader must know
 * which one its source supplies. All values stay as text with no parsing.
 */
package com.zentaria.iportal.life.bean;

import com.zentaria.iportal.bean.CommonResult;

import java.io.Serializable;
import java.util.List;

public class LifeWalkGPSBean extends CommonResult {
	/**
	 * This is null until setList is called, and an empty or missing list does not fall back to the
	 * direct fields below.
	 */
	private List<LifeWalkGPSItem> list;

	public List<LifeWalkGPSItem> getList() {
		return list;
	}

	public void setList(List<LifeWalkGPSItem> list) {
		this.list = list;
	}

	// GetCarGPSResult gives one position straight on the result, without a list.
	private String latitude;
	private String longitude;
	private String speed;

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

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}
	
	/**
	 * The item is a static nested Serializable type, so it can be serialized on its own without
	 * the outer bean; it adds car, site and status text to the coordinates.
	 */
	public static class LifeWalkGPSItem implements Serializable {
		private String carNumber;
		private String currentSite;
		private String latitude;
		private String longitude;
		private String siteStatus;
		private String speed;

		public String getCarNumber() {
			return carNumber;
		}

		public String getCurrentSite() {
			return currentSite;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}

		public String getSiteStatus() {
			return siteStatus;
		}

		public String getSpeed() {
			return speed;
		}

		public void setCarNumber(String carNumber) {
			this.carNumber = carNumber;
		}

		public void setCurrentSite(String currentSite) {
			this.currentSite = currentSite;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public void setSiteStatus(String siteStatus) {
			this.siteStatus = siteStatus;
		}

		public void setSpeed(String speed) {
			this.speed = speed;
		}
	}

}
