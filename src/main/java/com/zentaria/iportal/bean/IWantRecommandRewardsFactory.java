/*
 * Holds an ID, Name and Order, all as strings with capitalised field names. Order is text, so
 * numeric ordering needs a conversion first.
 */
package com.zentaria.iportal.bean;

public class IWantRecommandRewardsFactory {
	private String ID;
	private String Name;
	private String Order;

	public String getID() {
		return ID;
	}

	public String getName() {
		return Name;
	}

	public String getOrder() {
		return Order;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setOrder(String order) {
		Order = order;
	}
}
