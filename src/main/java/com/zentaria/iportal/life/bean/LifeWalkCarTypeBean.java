/*
 * Key/value string pair used as an element of LifeWalkBean's carTypeList. Neither part is checked,
 * and both start as null.
 */
package com.zentaria.iportal.life.bean;

public class LifeWalkCarTypeBean {
	private String carTypeKey;
	private String carTypeVal;
	
	public LifeWalkCarTypeBean(){
		
	}

	public String getCarTypeKey() {
		return carTypeKey;
	}

	public String getCarTypeVal() {
		return carTypeVal;
	}

	public void setCarTypeKey(String carTypeKey) {
		this.carTypeKey = carTypeKey;
	}

	public void setCarTypeVal(String carTypeVal) {
		this.carTypeVal = carTypeVal;
	}
	
}
