/*
 * Holds eight lists of TMenuGuide entries, one for each numbered group from 14 to 21, each with
 * its own getter and setter.
 */
package com.zentaria.iportal.bean;

import java.util.List;

public class Mine {
	
	/**
	 * The fields have no access modifier, so any class in this package can read or replace a list
	 * directly without going through the setters.
	 */
	List<TMenuGuide> groups_14;
	List<TMenuGuide> groups_15;
	List<TMenuGuide> groups_16;
	List<TMenuGuide> groups_17;
	List<TMenuGuide> groups_18;
	List<TMenuGuide> groups_19;
	List<TMenuGuide> groups_20;
	List<TMenuGuide> groups_21;
	/**
	 * Each getter returns the stored list itself, and null for a group that was never set.
	 */
	public List<TMenuGuide> getGroups_14() {
		return groups_14;
	}
	public List<TMenuGuide> getGroups_15() {
		return groups_15;
	}
	public List<TMenuGuide> getGroups_16() {
		return groups_16;
	}
	public List<TMenuGuide> getGroups_17() {
		return groups_17;
	}
	public List<TMenuGuide> getGroups_18() {
		return groups_18;
	}
	public List<TMenuGuide> getGroups_19() {
		return groups_19;
	}
	public List<TMenuGuide> getGroups_20() {
		return groups_20;
	}
	public List<TMenuGuide> getGroups_21() {
		return groups_21;
	}
	/**
	 * Setters store the list by reference, so later changes to the caller's list show through the
	 * matching getter.
	 */
	public void setGroups_14(List<TMenuGuide> groups_14) {
		this.groups_14 = groups_14;
	}
	public void setGroups_15(List<TMenuGuide> groups_15) {
		this.groups_15 = groups_15;
	}
	public void setGroups_16(List<TMenuGuide> groups_16) {
		this.groups_16 = groups_16;
	}
	public void setGroups_17(List<TMenuGuide> groups_17) {
		this.groups_17 = groups_17;
	}
	public void setGroups_18(List<TMenuGuide> groups_18) {
		this.groups_18 = groups_18;
	}
	public void setGroups_19(List<TMenuGuide> groups_19) {
		this.groups_19 = groups_19;
	}
	public void setGroups_20(List<TMenuGuide> groups_20) {
		this.groups_20 = groups_20;
	}
	public void setGroups_21(List<TMenuGuide> groups_21) {
		this.groups_21 = groups_21;
	}

}
