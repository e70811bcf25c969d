/*
 * One row of LifeResideDetailBean's list, holding buildName, buildLevel and buildSex as raw
 * strings. buildLevel is not numeric here, so any sort on it compares text unless it is converted
 * first.
 */
package com.zentaria.iportal.life.bean;

public class LifeResideDetailItemBean {
	private String buildLevel;
	private String buildName;
	private String buildSex;
	
	public LifeResideDetailItemBean(){
		
	}

	public String getBuildLevel() {
		return buildLevel;
	}

	public String getBuildName() {
		return buildName;
	}

	public String getBuildSex() {
		return buildSex;
	}

	public void setBuildLevel(String buildLevel) {
		this.buildLevel = buildLevel;
	}

	public void setBuildName(String buildName) {
		this.buildName = buildName;
	}

	public void setBuildSex(String buildSex) {
		this.buildSex = buildSex;
	}
	
}
