/*
 * One progress step with its name, date, completion flag and duration, all held as strings. A view
 * that reads isComplete must compare it as text.
 */
package com.zentaria.iportal.repair.bean;

import java.io.Serializable;

public class RepairOrderDetailList2 implements Serializable{

	private String stepName;
	private String stepDate;
	private String isComplete;
	/**
	 * A string too, so adding up durations across steps needs parsing first.
	 */
	private String duration;
	public String getDuration() {
		return duration;
	}
	public String getIsComplete() {
		return isComplete;
	}
	public String getStepDate() {
		return stepDate;
	}
	public String getStepName() {
		return stepName;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setIsComplete(String isComplete) {
		this.isComplete = isComplete;
	}
	public void setStepDate(String stepDate) {
		this.stepDate = stepDate;
	}
	public void setStepName(String stepName) {
		this.stepName = stepName;
	}
	
	
}
