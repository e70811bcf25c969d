/*
 * Carries three string values, OPT_TIME, ROUTE_DESC and ROUTE_FLAG, each stored and returned
 * unchanged by its setter and getter; nothing is parsed or checked, so null passes through.
 */
package com.zentaria.iportal.bean;

public class RemoveNameTrackItemLog {
	private String OPT_TIME;	
	private String ROUTE_DESC;
	private String ROUTE_FLAG;
	public String getOPT_TIME() {
		return OPT_TIME;
	}
	public String getROUTE_DESC() {
		return ROUTE_DESC;
	}
	public String getROUTE_FLAG() {
		return ROUTE_FLAG;
	}
	public void setOPT_TIME(String opt_time) {
		this.OPT_TIME = opt_time;
	}
	public void setROUTE_DESC(String route_desc) {
		this.ROUTE_DESC = route_desc;
	}
	public void setROUTE_FLAG(String route_flag) {
		this.ROUTE_FLAG = route_flag;
	}
	
	
	
}
