/*
 * A mutable holder for five strings, hours, leave_type, time, append_flag and leave_child_type,
 * used as the entry type of LeavenBean's detail list; no value is parsed, so append_flag is plain
 * text, not a boolean.
 */
package com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils;

public class detailoneBean {
    private  String hours;
    private String leave_type;
    private String time;
    private String   append_flag;


    public String getAppend_flag() {
        return append_flag;
    }

    public String getHours() {
        return hours;
    }

    public String getLeave_child_type() {
        return leave_child_type;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public String getTime() {
        return time;
    }

    public void setAppend_flag(String append_flag) {
        this.append_flag = append_flag;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setLeave_child_type(String leave_child_type) {
        this.leave_child_type = leave_child_type;
    }

    /**
     * Placed below its accessors; instance fields are visible throughout the class wherever they
     * are declared, so the getter and setter above work.
     */
    private  String leave_child_type;


    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Prints the fields in a fixed order, with leave_child_type last, and unset ones shown as
     * 'null'.
     */
    @Override
    public String toString() {
        return "detailoneBean{" +
                "hours='" + hours + '\'' +
                ", leave_type='" + leave_type + '\'' +
                ", time='" + time + '\'' +
                ", append_flag='" + append_flag + '\'' +
                ", leave_child_type='" + leave_child_type + '\'' +
                '}';
    }
}
