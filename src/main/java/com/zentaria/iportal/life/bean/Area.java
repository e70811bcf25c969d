/*
 * Holds one area's name and its list of Floor entries, forming a two-level area-to-floor tree;
 * both fields stay null until their setters run.
 */
package com.zentaria.iportal.life.bean;

import java.util.List;

/**区域对象属性
 * 
 *
 */
public class Area {
	private String area_name;
	private List<Floor> floors;
	
	public Area() {
		
	}

	public String getArea_name() {
		return area_name;
	}

	public List<Floor> getFloors() {
		return floors;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setFloors(List<Floor> floors) {
		this.floors = floors;
	}
}
