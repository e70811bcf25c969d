package com.zentaria.iportal.bean;

/**
 * Has the same three string fields and accessors as IWantRecommandRewardsFactory. Order is a
 * String, so numeric ordering needs conversion.
 */
public class IWantRecommandRewardsType {
	private String ID;
	private String Order;
	private String Name;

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
