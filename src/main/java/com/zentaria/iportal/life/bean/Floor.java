/*
 * Leaf under Area: a floor name and its map_url string. The empty constructor leaves both null, so
 * values arrive only through the setters.
 */
package com.zentaria.iportal.life.bean;

/**楼层对象属性
 * 
 *
 */
public class Floor {
	private String floor_name;
	private String map_url;
	
	public Floor() {
		
	}

	public String getFloor_name() {
		return floor_name;
	}

	public String getMap_url() {
		return map_url;
	}

	public void setFloor_name(String floor_name) {
		this.floor_name = floor_name;
	}

	public void setMap_url(String map_url) {
		this.map_url = map_url;
	}
}
