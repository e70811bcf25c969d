/*
 * A mutable holder for an hours string and a time string, used as each of the three groups in
 * OverTime and Timebonusbean.
 */
package com.zentaria.iportal.iddfacelibrary.metting.calendarview.utils;

public class Gbean {
    private String hours;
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
     * Unset fields appear as 'null'; Timebonusbean nests this text.
     */
    @Override
    public String toString() {
        return "Gbean{" +
                "hours='" + hours + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
