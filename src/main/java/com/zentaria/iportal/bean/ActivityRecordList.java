/*
 * Holds one activity record despite the class name, with single fields for ids, item name,
 * picture, contact, enrolment time, host, place, start time and title. All values are strings with
 * snake_case names, and each getter and setter just reads or writes its field.
 */
package com.zentaria.iportal.bean;

public class ActivityRecordList {

	private String activity_id;
	private String activity_item_id;
	private String activity_item_name;
	private String activity_pic;
	private String contacts;
	/**
	 * Keeping the contact phone as text preserves leading zeros and symbols that a number would
	 * drop.
	 */
	private String contacts_tel;
	/**
	 * Enrolment and start times are raw strings, with no parsing or ordering applied here.
	 */
	private String enroll_time;
	private String host_unit;
	private String place;
	private String start_time;
	private String title;

	public String getActivity_id() {
		return activity_id;
	}

	public String getActivity_item_id() {
		return activity_item_id;
	}

	public String getActivity_item_name() {
		return activity_item_name;
	}

	public String getActivity_pic() {
		return activity_pic;
	}

	public String getContacts() {
		return contacts;
	}

	public String getContacts_tel() {
		return contacts_tel;
	}

	public String getEnroll_time() {
		return enroll_time;
	}

	public String getHost_unit() {
		return host_unit;
	}

	public String getPlace() {
		return place;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getTitle() {
		return title;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public void setActivity_item_id(String activity_item_id) {
		this.activity_item_id = activity_item_id;
	}

	public void setActivity_item_name(String activity_item_name) {
		this.activity_item_name = activity_item_name;
	}

	public void setActivity_pic(String activity_pic) {
		this.activity_pic = activity_pic;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public void setContacts_tel(String contacts_tel) {
		this.contacts_tel = contacts_tel;
	}

	public void setEnroll_time(String enroll_time) {
		this.enroll_time = enroll_time;
	}

	public void setHost_unit(String host_unit) {
		this.host_unit = host_unit;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
