/*
 * A mutable holder for two strings, hours and time, that are neither parsed nor checked;
 * WorklessBean keeps a list of these.
 */
package com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils;

public class DetailtwoBean {
    private  String hours;
    private String time;

    public String getHours() {
        return hours;
    }

    public String getTime() {
        return time;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Unset fields print as the text null, e.g. hours='null'.
     */
    @Override
    public String toString() {
        return "DetailtwoBean{" +
                "hours='" + hours + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
