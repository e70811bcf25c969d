/*
 * Holds a title, menu id and event id together with an optional EventPunchTimeCardData, filled in
 * by chaining setters that each return this. toString renders all four values and delegates to the
 * nested object's own toString.
 */
package com.zentaria.iportal.quickstart.bean;

import java.io.Serializable;

public class EventData implements Serializable {
    private String title;
    private String menuId;
    private String eventId;
    private EventPunchTimeCardData eventPunchTimeCardData;

    public String getEventId() {
        return eventId;
    }

    public EventPunchTimeCardData getEventPunchTimeCardData() {
        return eventPunchTimeCardData;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns this so calls can chain, e.g. new EventData().setEventId(id).setTitle(t). Standard
     * JavaBeans introspection only recognizes void setters, so it does not treat these as property
     * setters.
     */
    public EventData setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public EventData setEventPunchTimeCardData(EventPunchTimeCardData eventPunchTimeCardData) {
        this.eventPunchTimeCardData = eventPunchTimeCardData;
        return this;
    }

    public EventData setMenuId(String menuId) {
        this.menuId = menuId;
        return this;
    }

    public EventData setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        return "EventData{" +
                "title='" + title + '\'' +
                ", menuId='" + menuId + '\'' +
                ", eventId='" + eventId + '\'' +
                ", eventPunchTimeCardData=" + eventPunchTimeCardData +
                '}';
    }
}
