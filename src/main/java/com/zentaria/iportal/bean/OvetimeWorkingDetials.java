/*
 * One overtime record kept as text: type, work date, start and end times, hours, reason and
 * status. Nothing is parsed or checked, so an end time earlier than the start time, or hours that
 * disagree with the times, are stored as given.
 */
package com.zentaria.iportal.bean;

public class OvetimeWorkingDetials {
    private String type;
    /**
     * The snake-case names pass into the accessors, so introspection sees the properties as
     * work_date, start_time and end_time.
     */
    private String work_date;
    private String start_time;
    private String end_time;
    private String hours;
    private String reason;
    private String status;

    public String getType() {
        return type;
    }

    public String getWork_date() {
        return work_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getHours() {
        return hours;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
