/*
 * List entry for a club activity, holding its id, theme, location, start time, view count and two
 * icon fields. Field names use snake_case, and the getters and setters follow that spelling
 * exactly.
 */
package com.zentaria.iportal.bean;

/**
 * 社团活动列表信息
 */
public class ActivityInfoDetail {

    private String activity_icon;
    private String id;
    private String location;
    /**
     * The view count is stored as text; convert it before doing arithmetic or numeric sorting.
     */
    private String look_times;
    private String person_icon;
    /**
     * The start time is a raw string, so its format is whatever the source supplies.
     */
    private String start_time;
    private String theme;

    public String getActivity_icon() {
        return activity_icon;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getLook_times() {
        return look_times;
    }

    public String getPerson_icon() {
        return person_icon;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTheme() {
        return theme;
    }

    public void setActivity_icon(String activity_icon) {
        this.activity_icon = activity_icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLook_times(String look_times) {
        this.look_times = look_times;
    }

    public void setPerson_icon(String person_icon) {
        this.person_icon = person_icon;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
