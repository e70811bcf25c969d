package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;

/**
 * One time window of a guess-intent event ("list2" of the event list): the event may trigger
 * between startTime and endTime.
 */
public class List2DTO implements Serializable {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
