/*
 * One downward tracking step with its operation time, route description and route flag, all kept
 * as Strings.
 */
package com.zentaria.iportal.pz.bean;

public class FormTrackMessageDown {
	
	/**
	 * Held as text, and no date parsing happens here.
	 */
	private String optTime;
	private String routeDesc;
	private String routeFlag;


	
	/**
	 * Upper-case key strings, one for each of the three fields.
	 */
	public class TAG {
		public static final String OPT_TIME = "OPT_TIME";
		public static final String ROUTE_DESC = "ROUTE_DESC";
		public static final String ROUTE_FLAG = "ROUTE_FLAG";
	}
	
	public String getOptTime() {
		return optTime;
	}

	public String getRouteDesc() {
		return routeDesc;
	}

	public String getRouteFlag() {
		return routeFlag;
	}

	public void setOptTime(String optTime) {
		this.optTime = optTime;
	}

	public void setRouteDesc(String routeDesc) {
		this.routeDesc = routeDesc;
	}

	public void setRouteFlag(String routeFlag) {
		this.routeFlag = routeFlag;
	}

}
