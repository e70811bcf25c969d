/*
 * Describes one shoe case by area, location, number and layer, all held as text with no parsing or
 * checks.
 */
package com.zentaria.iportal.life.bean;

public class ShoeCaseInfo {

	/**
	 * "shoeCaseArea":"C区",
			"shoeCaseLoc":"3-X-12",
			"shoeCaseNo":"AA-04-02",
			"shoeCaseLayer":"第四层"
	 */
	
	private String ShoeCaseArea;
	private String shoeCaseLoc;
	private String shoeCaseNo;
	private String shoeCaseLayer;


	/**
	 * Reads the capitalized ShoeCaseArea field; the accessor pair still names the property
	 * shoeCaseArea, like its siblings.
	 */
	public String getShoeCaseArea() {
		return ShoeCaseArea;
	}
	public String getShoeCaseLayer() {
		return shoeCaseLayer;
	}
	public String getShoeCaseLoc() {
		return shoeCaseLoc;
	}
	public String getShoeCaseNo() {
		return shoeCaseNo;
	}
	public void setShoeCaseArea(String shoeCaseArea) {
		ShoeCaseArea = shoeCaseArea;
	}
	public void setShoeCaseLayer(String shoeCaseLayer) {
		this.shoeCaseLayer = shoeCaseLayer;
	}
	public void setShoeCaseLoc(String shoeCaseLoc) {
		this.shoeCaseLoc = shoeCaseLoc;
	}
	public void setShoeCaseNo(String shoeCaseNo) {
		this.shoeCaseNo = shoeCaseNo;
	}
}
