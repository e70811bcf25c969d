/*
 * Holds one notice for a user together with the course it refers to, all as text, and prints every
 * field in toString. Date and time are kept in separate strings, and is_read is text rather than a
 * boolean, so any sorting by time or unread check depends on the caller's parsing.
 */
package com.zentaria.iportal.microclass.bean;

import java.io.Serializable;

public class MicroNotificationInfo implements Serializable{
    private String notice_date;
    private String notice_time;
    private String notice_type;
    private String notice_content;
    private String notice_id;
    private String is_read;
    private String class_name;//课程名称
    /**
     * schId, courseId and url are independent of notice_type; nothing here checks that they are
     * present for any given type.
     */
    private String schId;
    private String courseId;//课程id
    private String url;//课程地址
    
    
	public String getClass_name() {
		return class_name;
	}
	public String getCourseId() {
		return courseId;
	}
	public String getIs_read() {
		return is_read;
	}
	public String getNotice_content() {
		return notice_content;
	}
	public String getNotice_date() {
		return notice_date;
	}
	public String getNotice_id() {
		return notice_id;
	}
	public String getNotice_time() {
		return notice_time;
	}
	public String getNotice_type() {
		return notice_type;
	}
	public String getSchId() {
		return schId;
	}
	public String getUrl() {
		return url;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}
	public void setNotice_content(String notice_content) {
		this.notice_content = notice_content;
	}
	public void setNotice_date(String notice_date) {
		this.notice_date = notice_date;
	}
	public void setNotice_id(String notice_id) {
		this.notice_id = notice_id;
	}
	public void setNotice_time(String notice_time) {
		this.notice_time = notice_time;
	}
	public void setNotice_type(String notice_type) {
		this.notice_type = notice_type;
	}
	public void setSchId(String schId) {
		this.schId = schId;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Concatenates all ten fields in declaration order, and unset fields show as null, as in
	 * "notice_id=null".
	 */
	@Override
	public String toString() {
		return "MicroNotificationInfo [notice_date=" + notice_date
				+ ", notice_time=" + notice_time + ", notice_type="
				+ notice_type + ", notice_content=" + notice_content
				+ ", notice_id=" + notice_id + ", is_read=" + is_read
				+ ", class_name=" + class_name + ", schId=" + schId
				+ ", courseId=" + courseId + ", url=" + url + "]";
	}
}
