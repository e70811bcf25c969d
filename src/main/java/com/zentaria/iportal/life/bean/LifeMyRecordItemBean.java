/*
 * A pair of strings, carDate and carTimes, held as one entry of LifeMyRecordBean's list; both stay
 * null until set.
 */
package com.zentaria.iportal.life.bean;

public class LifeMyRecordItemBean {
	
	private String carDate;
	private String carTimes;
	
	public LifeMyRecordItemBean(){
		
	}
	public String getCarDate() {
		return carDate;
	}
	public String getCarTimes() {
		return carTimes;
	}
	public void setCarDate(String carDate) {
		this.carDate = carDate;
	}
	public void setCarTimes(String carTimes) {
		this.carTimes = carTimes;
	}
}
