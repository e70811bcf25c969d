/*
 * Describes one restaurant row: name, site, feature text, hours, a seat count, a usage ratio and
 * the time that ratio was taken. It also holds a progress-bar colour code and two URLs. All values
 * are strings kept exactly as received.
 */
package com.zentaria.iportal.life.bean;

public class LifeFoodItemBean {
	/**
	 *  "progressBar_color": "0"
	 */
	private String progressBar_color;    
	/**
	 *  "restDetailURL": "www." 详情
	 */
	private String restDetailURL;     
	/**
	 *  "restFeature": "空气甜而不腻，品味精"
	 */
	private String restFeature;              
	/**
	 *  "restHours": "7:00"
	 */
	private String restHours;   
	/**
	 *  "restName": 餐厅名称
	 */
	private String restName;     
	/**
	 *   "restSite": "深圳"
	 */
	private String restSite;      
	/**
	 *   "restURL": "www."
	 */
	private String restURL; 
	/**
	 *   "rest_seats": "20"
	 */
	private String rest_seats;    
	/**
	 *  "statistics_time": "21:00点"
	 */
	private String statistics_time; 
	/**
	 * usage_ratio": "50%"
	 */
	private String usage_ratio;
	/**
	 * Returns a code string, not a colour value; turning the code into a colour is left to
	 * callers.
	 */
	public String getProgressBar_color() {
		return progressBar_color;
	}
	public String getRestDetailURL() {
		return restDetailURL;
	}
	public String getRestFeature() {
		return restFeature;
	}
	public String getRestHours() {
		return restHours;
	}
	public String getRestName() {
		return restName;
	}
	public String getRestSite() {
		return restSite;
	}
	public String getRestURL() {
		return restURL;
	}
	/**
	 * A count held as text. Integer.parseInt throws NumberFormatException on null or on text that
	 * is not digits, so guard before parsing.
	 */
	public String getRest_seats() {
		return rest_seats;
	}
	public String getStatistics_time() {
		return statistics_time;
	}
	/**
	 * Carries a percent sign, so strip it before parsing for a progress bar; for example, "50%"
	 * becomes 50.
	 */
	public String getUsage_ratio() {
		return usage_ratio;
	}
	public void setProgressBar_color(String progressBar_color) {
		this.progressBar_color = progressBar_color;
	}
	public void setRestDetailURL(String restDetailURL) {
		this.restDetailURL = restDetailURL;
	}
	public void setRestFeature(String restFeature) {
		this.restFeature = restFeature;
	}
	public void setRestHours(String restHours) {
		this.restHours = restHours;
	}
	public void setRestName(String restName) {
		this.restName = restName;
	}
	public void setRestSite(String restSite) {
		this.restSite = restSite;
	}
	public void setRestURL(String restURL) {
		this.restURL = restURL;
	}
	public void setRest_seats(String rest_seats) {
		this.rest_seats = rest_seats;
	}
	public void setStatistics_time(String statistics_time) {
		this.statistics_time = statistics_time;
	}
	public void setUsage_ratio(String usage_ratio) {
		this.usage_ratio = usage_ratio;
	}
	
	
}
