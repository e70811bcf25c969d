package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The event ids the user asked not to be offered again (kept as JSON in AppPrefs).
 */
public class NotAskingQuestionsBean implements Serializable {
    private List<String> eventList;

    public List<String> getEventList() {
        return eventList;
    }

    public void setEventList(List<String> eventList) {
        this.eventList = eventList;
    }
}
